/*
 * Clips the layout's children to a rectangle whose bottom corners are rounded with a 12dp radius.
 * onSizeChanged rebuilds the clip path from the new width and height, and dispatchDraw applies
 * that path only while the children draw. Before the first size change the path is empty, so
 * nothing clips through.
 */
package com.bralerix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DensityUtils;

public final class RoundedCornerFrameLayout extends FrameLayout {
    private final float cornerRadius;
    private final RectF bounds;
    private final Path path;

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.path = new Path();
        this.bounds = new RectF();
        // Converted to pixels once, so the radius stays 12dp on any screen density.
        this.cornerRadius = DensityUtils.dpToPx(12);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the children keeps the clip from affecting anything the
        // parent draws afterwards.
        int saveCount = canvas.save();
        canvas.clipPath(this.path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.bounds.set(0.0f, 0.0f, (float) w, (float) h);
        // Without the reset, each size change would add another rectangle to the path, and the old
        // bounds would stay in the clip.
        this.path.reset();
        // Only the bottom corners are rounded.
        this.path.addRoundRect(this.bounds, new float[]{0.0f, 0.0f, 0.0f, 0.0f, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius}, Path.Direction.CW);
    }
}

/*
 * Draws a rounded border stroked with a two-stop gradient, inset from the view's edges, and
 * optionally an icon bitmap pinned to the bottom-right corner. Corner radius, stroke width, inset,
 * icon and gradient mode come from styled attributes in the constructor. onSizeChanged builds the
 * gradient for the current size, and onDraw strokes the border with it and then draws the icon
 * with the same paint reset to fill. Before the first size change no gradient exists, so only the
 * icon can appear.
 */
package com.bralerix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import res.StyleableAttrs;
import kotlin.jvm.internal.Intrinsics;
public final class CardNeonSelectedView extends View {
    private Bitmap icon;

    /**
     * Mode value for a left-to-right gradient; any other mode draws it diagonally.
     */
    private static final int HORIZONTAL = 1;
    private float shapeHeight;
    /**
     * Never assigned here, so it is 0 and a missing mode attribute selects the diagonal gradient.
     */
    private int defaultMode;
    private float inset;
    private float strokeWidth;
    private float shapeWidth;
    private int mode;
    private final Paint strokePaint;
    private final int[] gradientColors;
    private float cornerRadius;
    private LinearGradient gradient;

    public CardNeonSelectedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mode = this.defaultMode;
        // These values last only when no attributes are read; reading them turns each missing
        // dimension into 0, and a stroke width of 0 then hides the border.
        this.cornerRadius = 24.0f;
        this.strokeWidth = 4.0f;
        this.inset = 4.0f;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gradientColors = new int[]{Color.parseColor("#FF157EFF"), Color.parseColor("#FFA922FF")};
        TypedArray typedArrayObtainStyledAttributes = context != null ? context.obtainStyledAttributes(attributeSet, StyleableAttrs.CardNeonSelectedView, 0, 0) : null;
        if (typedArrayObtainStyledAttributes != null) {
            // Index 4 is the corner radius, 0 the stroke width, 3 the inset, 1 the icon resource
            // and 2 the mode.
            this.cornerRadius = typedArrayObtainStyledAttributes.getDimensionPixelSize(4, 0);
            this.strokeWidth = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, 0);
            this.inset = typedArrayObtainStyledAttributes.getDimensionPixelSize(3, 0);
            int resourceId = typedArrayObtainStyledAttributes.getResourceId(1, 0);
            if (resourceId != 0) {
                // Decoded once and kept for the view's lifetime; it is drawn unscaled.
                this.icon = BitmapFactory.decodeResource(typedArrayObtainStyledAttributes.getResources(), resourceId);
            }
            this.mode = typedArrayObtainStyledAttributes.getInt(2, this.defaultMode);
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        LinearGradient linearGradient = this.gradient;
        if (linearGradient != null) {
            this.strokePaint.setShader(linearGradient);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.strokeWidth);
            // The stroke is centered on the rect's edge, so half of it lies outside the inset
            // rect; with stroke 4 and inset 4 the outer edge sits 2 px from the view border.
            canvas.drawRoundRect(this.inset, this.inset, this.shapeWidth - this.inset, this.shapeHeight - this.inset, this.cornerRadius, this.cornerRadius, this.strokePaint);
        }
        Bitmap bitmap = this.icon;
        if (bitmap != null) {
            // The one paint is shared, so the stroke's shader and style are reset before drawing
            // the icon.
            this.strokePaint.setShader(null);
            this.strokePaint.setStyle(Paint.Style.FILL);
            // The icon's bottom-right corner meets the view's; a 24 x 24 icon in a 200 x 100 view
            // is drawn at (176, 76).
            canvas.drawBitmap(bitmap, this.shapeWidth - bitmap.getWidth(), this.shapeHeight - bitmap.getHeight(), this.strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.shapeWidth = w;
        this.shapeHeight = h;
        // Without a positive stroke width no gradient is built and onDraw skips the border.
        if (this.strokeWidth > 0.0f) {
            // Rebuilt on each size change because the gradient's end point is the view size.
            this.gradient = this.mode == HORIZONTAL ? new LinearGradient(0.0f, 0.0f, this.shapeWidth, 0.0f, this.gradientColors, (float[]) null, Shader.TileMode.CLAMP) : new LinearGradient(0.0f, 0.0f, this.shapeWidth, this.shapeHeight, this.gradientColors, (float[]) null, Shader.TileMode.CLAMP);
        } else {
            this.gradient = null;
        }
    }
}

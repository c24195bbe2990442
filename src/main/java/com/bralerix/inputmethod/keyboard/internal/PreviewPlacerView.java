package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.coordinates.CoordinateUtils;
import app.view.ViewOverlay;

/**
 * Spans the keyboard's window and holds what is drawn over the keyboard: the key preview bubbles
 * and the more-keys panel as child views placed at window coordinates, and the overlays (sliding
 * key preview, held finger trail), drawn in the keyboard's own coordinates.
 */
public class PreviewPlacerView extends FrameLayout {
    private final List<ViewOverlay> overlays = new ArrayList<>();
    private final int[] keyboardOrigin = CoordinateUtils.newCoordinates();

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context);
        setWillNotDraw(false);
    }

    public void addListener(ViewOverlay overlay) {
        overlays.add(overlay);
    }

    /** The keyboard view is at location (in the window) with the given size. */
    public void place(int[] location, int width, int height) {
        keyboardOrigin[0] = CoordinateUtils.getX(location);
        keyboardOrigin[1] = CoordinateUtils.getY(location);
        for (ViewOverlay overlay : overlays) {
            overlay.onPositionsChanged(keyboardOrigin, width, height);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (ViewOverlay overlay : overlays) {
            overlay.onReset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = CoordinateUtils.getX(keyboardOrigin);
        int y = CoordinateUtils.getY(keyboardOrigin);
        canvas.translate(x, y);
        for (ViewOverlay overlay : overlays) {
            overlay.draw(canvas);
        }
        canvas.translate(-x, -y);
    }
}

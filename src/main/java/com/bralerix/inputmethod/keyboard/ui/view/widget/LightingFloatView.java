/*
 * Hosts an LED lighting animation on a plain View: the animation object is created once in the
 * constructor, sized in onSizeChanged, drawn in onDraw and reset when the view or an ancestor
 * stops being visible. restartAnimation starts it and, if it was not already running, requests a
 * first draw. From then on each onDraw schedules the next one for as long as the animation runs
 * and the view stays attached, so the view drives its own redraw loop.
 */
package com.bralerix.inputmethod.keyboard.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.led.LedAnimation;
import app.led.LedAnimationWrapper;

public final class LightingFloatView extends View {

    private LedAnimation drawer;

    public LightingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (drawer == null) {
            drawer = getLightingFloatDraw();
        }
        // Renders this view through a software layer instead of a hardware-accelerated one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Reports running only while attached to a window and holding a drawer, so a detached view
     * stops rescheduling its own redraws.
     */
    private boolean isAnimating() {
        if (isAttachedToWindow()) {
            LedAnimation localDrawer = drawer;
            if (localDrawer != null) {
                return localDrawer.isRunning();
            }
            return false;
        } else {
            return false;
        }
    }

    private LedAnimation getLightingFloatDraw() {
        return new LedAnimationWrapper();
    }


    public final void restartAnimation() {
        boolean oldIsRunning = isAnimating();
        if (drawer != null) {
            drawer.start();
        }
        // Only kick off drawing if the animation was not already driving invalidation.
        if (!oldIsRunning) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LedAnimation localDrawer = drawer;
        if (localDrawer != null) {
            localDrawer.draw(canvas);
            // Each frame schedules the next after getDuration milliseconds; with a duration of 16,
            // for example, it redraws about every 16 ms, and the loop ends once the animation
            // stops or the view detaches.
            if (isAnimating())
                postInvalidateDelayed(localDrawer.getDuration());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (drawer != null) {
            drawer.setSize(w, h);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LedAnimation localDrawer = drawer;
        // INVISIBLE or GONE resets the animation; changedView may be an
        // ancestor.
        if (localDrawer != null && visibility != View.VISIBLE) {
            localDrawer.reset();
        }
    }
}

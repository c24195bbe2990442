/*
 * Records the latest down or up touch and lets another caller poll for it later with consumeDown
 * and consumeUp. All three methods synchronize on the listener. A poll succeeds only when the
 * stored point lies inside the given size, and a successful poll clears its flag, so each touch is
 * reported once.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    private boolean isDown;
    private final int tmpHeight;
    private final int tmpWidth;
    private boolean isUp;
    private float touchX;
    private float touchY;


    public SwipeTouchListener(int width, int height) {
        this.tmpHeight = height;
        this.tmpWidth = width;
    }

    public final synchronized boolean consumeDown() {
        int height = this.tmpHeight;
        int width = this.tmpWidth;
        if (this.isDown) {
            if (!this.isUp) {
                // Seeing a pending down also marks an up as pending, even if the point then fails
                // the bounds check.
                this.isUp = true;
            }
            // Only a touch inside the listener's bounds is consumed.
            float x = this.touchX;
            if (x >= 0.0f && x <= width - 1) {
                float y = this.touchY;
                // The lower bound height - (height - 1) is 1, so y must lie from 1 to height while
                // x runs from 0 to width - 1.
                if (y <= height && y >= height - (height - 1)) {
                    this.isDown = false;
                    return true;
                }
            }
        }
        return false;
    }

    public final synchronized boolean consumeUp() {
        int height = this.tmpHeight;
        int width = this.tmpWidth;
        if (this.isUp) {
            float x = this.touchX;
            if (x >= 0.0f && x <= width - 1) {
                float y = this.touchY;
                if (y <= height && y >= height - (height - 1)) {
                    this.isUp = false;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        synchronized (this) {
            // Every event, including moves and cancels, clears both flags first, so an unpolled
            // touch is lost at the next event, and returning true keeps the gesture's later events
            // coming here.
            this.isDown = false;
            this.isUp = false;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP: {
                    this.touchX = motionEvent.getX();
                    this.touchY = motionEvent.getY();
                    this.isDown = false;
                    this.isUp = true;
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    this.touchX = motionEvent.getX();
                    this.touchY = motionEvent.getY();
                    this.isDown = true;
                    this.isUp = false;
                }
            }
            Unit unit = Unit.INSTANCE;
            return true;
        }
    }
}

package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds an ad view and tells its owner when the user taps the ad: the tap still goes to the ad,
 * and the callback runs when the finger lifts inside the layout.
 */
public class AdViewLayout extends FrameLayout {

    /** Told of a tap on the ad. */
    public interface OnClickCallback {
        void onClick();
    }

    private OnClickCallback onClickCallback;
    private float downX;
    private float downY;

    public AdViewLayout(Context context) {
        super(context);
    }

    public AdViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.onClickCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float slop = getResources().getDisplayMetrics().density * 8f;
                boolean inside = ev.getX() >= 0 && ev.getX() <= getWidth() && ev.getY() >= 0 && ev.getY() <= getHeight();
                boolean tap = Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop;
                if (inside && tap && getChildCount() > 0 && onClickCallback != null) {
                    onClickCallback.onClick();
                }
                break;
            default:
                break;
        }
        return false;
    }
}

package com.bralerix.widget.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Overlay layer that shows one tip bubble at a time, placed next to a target view. attach starts
 * a BubbleBuilder for the content; its show() adds the bubble here.
 */
public class BubbleLayout extends FrameLayout {
    private View bubble;
    private boolean outsideTouchable = true;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleBuilder attach(View content) {
        return new BubbleBuilder(this, content);
    }

    void showBubble(View bubble, boolean outsideTouchable) {
        dismiss();
        this.bubble = bubble;
        this.outsideTouchable = outsideTouchable;
        // A tap on the bubble takes it away; it does not reach the views beneath.
        bubble.setOnClickListener(v -> dismiss());
        addView(bubble);
    }

    public boolean isShowing() {
        return bubble != null && bubble.getParent() == this;
    }

    public void dismiss() {
        if (bubble != null) {
            removeView(bubble);
            bubble = null;
        }
    }

    /** A touch outside a showing bubble dismisses it when the builder allowed it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isShowing() && outsideTouchable && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() < bubble.getLeft() || ev.getX() > bubble.getRight()
                    || ev.getY() < bubble.getTop() || ev.getY() > bubble.getBottom()) {
                dismiss();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

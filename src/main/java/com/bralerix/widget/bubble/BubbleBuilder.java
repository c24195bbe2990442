package com.bralerix.widget.bubble;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Settings of one tip bubble: its target, offsets, corner radius, colour and padding. show()
 * places the content above the target (below it when there is no room) inside the layout.
 */
public class BubbleBuilder {
    private final BubbleLayout layout;
    private final View content;
    private boolean outsideTouchable = true;
    private View target;
    private int offsetX;
    private int offsetY;
    private float radius;
    private int backgroundColor = 0xFF333333;
    private int marginHorizontal;
    private int marginVertical;

    BubbleBuilder(BubbleLayout layout, View content) {
        this.layout = layout;
        this.content = content;
    }

    public BubbleBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public BubbleBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    public BubbleBuilder setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public BubbleBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public BubbleBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** Padding between the bubble's edge and its content. */
    public BubbleBuilder setMargin(int horizontal, int vertical) {
        this.marginHorizontal = horizontal;
        this.marginVertical = vertical;
        return this;
    }

    public void show() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        content.setBackground(background);
        content.setPadding(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] layoutLoc = new int[2];
            int[] targetLoc = new int[2];
            layout.getLocationInWindow(layoutLoc);
            target.getLocationInWindow(targetLoc);
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = targetLoc[0] - layoutLoc[0] + offsetX;
            int top = targetLoc[1] - layoutLoc[1] - content.getMeasuredHeight() - offsetY;
            if (top < 0) {
                top = targetLoc[1] - layoutLoc[1] + target.getHeight() + offsetY;
            }
            // Moved left where it would pass the layout's right edge, so it stays whole.
            lp.leftMargin = Math.max(0, Math.min(x, layout.getWidth() - content.getMeasuredWidth()));
            lp.topMargin = top;
        }
        content.setLayoutParams(lp);
        layout.showBubble(content, outsideTouchable);
    }
}

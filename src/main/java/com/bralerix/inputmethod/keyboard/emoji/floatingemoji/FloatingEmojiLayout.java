package com.bralerix.inputmethod.keyboard.emoji.floatingemoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The layer over the keyboard where typed emoji float up: each attached emoji view rises from the
 * bottom at a random place, fades and is removed. It shows while any emoji is floating.
 */
public class FloatingEmojiLayout extends RelativeLayout {
    private static final long FLOAT_DURATION = 2500L;
    private final Random random = new Random();

    public FloatingEmojiLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public boolean isShowing() {
        return getChildCount() > 0;
    }

    /** Floats the emoji view up across the layer. */
    public void attach(View emojiView) {
        if (emojiView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emojiView.getParent()).removeView(emojiView);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(emojiView, params);
        emojiView.setTranslationX(random.nextFloat() * Math.max(0, getWidth() - emojiView.getWidth()));
        emojiView.animate()
                .translationY(-getHeight())
                .alpha(0f)
                .setDuration(FLOAT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(emojiView);
                    }
                })
                .start();
    }

    /** Lays the floating emoji out again (after the keyboard's size changed). */
    public void refresh() {
        requestLayout();
    }

    /** Stops and removes every floating emoji. */
    public void close() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.animate().setListener(null).cancel();
        }
        removeAllViews();
    }
}

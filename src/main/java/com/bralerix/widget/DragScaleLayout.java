package com.bralerix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * The frame laid over the keyboard to resize it: its top edge changes the height, its left and
 * right edges the width (hand 1 and 2; the top edge is hand 0); a close button ends it. Each
 * step of a drag reports the new size; the reset button reports onScaleEnd, whose listener puts
 * the default sizes back.
 */
public class DragScaleLayout extends FrameLayout {
    /** The events of a resize. */
    public interface OnScaleViewEventListener {
        void onScaleStart();

        void onScaleResize(int hand);

        void onClose();

        void onScaleEnd();
    }

    private static final int HAND_TOP = 0;
    private static final int HAND_LEFT = 1;
    private static final int HAND_RIGHT = 2;

    private final int barHeight;
    private final int edgeWidth;
    private final int minSize;
    private OnScaleViewEventListener listener;
    private final TextView reset;
    private LatinIME latinIme;
    private int keyboardWidth;
    private int keyboardHeight;
    private int keyboardLeftMargin;
    private int compactMarginTop;
    private int minHeight;
    private int maxHeight = Integer.MAX_VALUE;
    private int hand = -1;
    private float lastX;
    private float lastY;

    public DragScaleLayout(Context context) {
        this(context, null);
    }

    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = Math.round(25 * density);
        edgeWidth = Math.round(24 * density);
        minSize = Math.round(120 * density);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0x33000000);
        frame.setStroke(Math.round(2 * density), Color.WHITE);
        setBackground(frame);
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        addView(close, new LayoutParams(barHeight, barHeight, Gravity.TOP | Gravity.END));
        reset = new TextView(context);
        reset.setText(R.string.keyboard_size_reset);
        reset.setTextColor(Color.WHITE);
        reset.setGravity(Gravity.CENTER);
        reset.setPadding(edgeWidth, 0, edgeWidth, 0);
        reset.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScaleEnd();
            }
        });
        addView(reset, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.TOP | Gravity.START));
    }

    public void setOnScaleViewEventListener(OnScaleViewEventListener listener) {
        this.listener = listener;
    }

    /** Takes the keyboard's present size as the frame's start. */
    public void setLatinIme(LatinIME latinIme) {
        this.latinIme = latinIme;
        refreshBoardLayout();
    }

    /** Fits the frame to the keyboard's size again (after the sizes were written back). */
    public void refreshBoardLayout() {
        View keyboard = latinIme != null ? latinIme.getKeyboardView() : null;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        keyboardWidth = keyboard != null && keyboard.getWidth() > 0 ? keyboard.getWidth() : screenWidth;
        keyboardHeight = keyboard != null && keyboard.getHeight() > 0 ? keyboard.getHeight() : minSize * 2;
        if (keyboard != null) {
            int[] location = new int[2];
            keyboard.getLocationOnScreen(location);
            keyboardLeftMargin = location[0];
        }
        applySize();
    }

    /** The heights the keyboard takes (a docked one's stored height is kept between them). */
    public void setHeightRange(int min, int max) {
        minHeight = min;
        maxHeight = max;
    }

    /**
     * The highest the frame's top may be dragged to, from the top of its window; a frame placed
     * higher (a floating keyboard at the window's top) keeps its own top as the highest.
     */
    public void setCompateMargTop(int marginTop) {
        compactMarginTop = Math.min(marginTop, ((MarginLayoutParams) getLayoutParams()).topMargin);
    }

    /** The frame's height above the keyboard itself (its bar), or nothing when compact. */
    public int getCompactOffset(boolean compact) {
        return compact ? 0 : barHeight;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getKeyboardLeftMargin() {
        return keyboardLeftMargin;
    }

    private void applySize() {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        int height = keyboardHeight + barHeight;
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).leftMargin = keyboardLeftMargin;
            if (params.height > 0) {
                // The keyboard's bottom stays: the frame's top moves by what its height changes.
                ((MarginLayoutParams) params).topMargin -= height - params.height;
            }
        }
        params.width = keyboardWidth;
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && handAt(event.getX(), event.getY()) >= 0;
    }

    private int handAt(float x, float y) {
        if (y < barHeight && x > reset.getRight() && x < getWidth() - barHeight) {
            return HAND_TOP;
        }
        if (x < edgeWidth) {
            return HAND_LEFT;
        }
        if (x > getWidth() - edgeWidth && y >= barHeight) {
            return HAND_RIGHT;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hand = handAt(event.getX(), event.getY());
                if (hand < 0) {
                    return false;
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (listener != null) {
                    listener.onScaleStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (hand < 0) {
                    return false;
                }
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (!resize(Math.round(dx), Math.round(dy))) {
                    return true;
                }
                applySize();
                if (listener != null) {
                    listener.onScaleResize(hand);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hand = -1;
                return true;
            default:
                return hand >= 0;
        }
    }

    /** Moves the dragged edge; false when the size stays. */
    private boolean resize(int dx, int dy) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (hand == HAND_TOP) {
            int maxHeight = Math.min(this.maxHeight, Math.max(minSize, getBottom() - compactMarginTop - barHeight));
            int height = Math.max(Math.max(minSize, minHeight), Math.min(maxHeight, keyboardHeight - dy));
            boolean changed = height != keyboardHeight;
            keyboardHeight = height;
            return changed;
        }
        int width;
        int left = keyboardLeftMargin;
        if (hand == HAND_LEFT) {
            left = Math.max(0, Math.min(keyboardLeftMargin + keyboardWidth - minSize, keyboardLeftMargin + dx));
            width = keyboardWidth + keyboardLeftMargin - left;
        } else {
            width = Math.max(minSize, Math.min(screenWidth - keyboardLeftMargin, keyboardWidth + dx));
        }
        boolean changed = width != keyboardWidth || left != keyboardLeftMargin;
        keyboardWidth = width;
        keyboardLeftMargin = left;
        return changed;
    }
}

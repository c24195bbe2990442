package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.coordinates.CoordinateUtils;
import app.util.LayoutUtils;

/**
 * Draws a key's more keys (a keyboard from KeyboardBuilder) in its container and follows the
 * finger that opened it: the key under the finger is shown pressed and typed when it lifts.
 */
public class MoreKeysKeyboardView extends KeyboardView implements MoreKeysPanel {
    private static long lastOpenTime;

    private Listener listener;
    private KeyboardActionListener actionListener = KeyboardActionListener.EMPTY_LISTENER;
    /** Where this view's keyboard starts, in the parent keyboard's coordinates. */
    private int originX;
    private int originY;
    private KeyboardKey currentKey;

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When a more-keys panel was last opened (ms since the epoch). */
    public static void setLastOpenTime(long time) {
        lastOpenTime = time;
    }

    @Override
    public void show(View parent, Listener listener, int pointX, int pointY, KeyboardActionListener actionListener) {
        this.listener = listener;
        this.actionListener = actionListener;
        // The more keys show in the case they type: capitals while the keyboard is shifted.
        getKeyboard().setShifted(((KeyboardView) parent).getKeyboard().isShifted());
        View container = getContainerView();
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();
        // Centred on the point, but kept within the keyboard's width.
        int x = Math.max(0, Math.min(parent.getWidth() - width, pointX - width / 2));
        int y = pointY - height;
        originX = x + container.getPaddingLeft() + getLeft();
        originY = y + container.getPaddingTop() + getTop();
        listener.onMoreKeysViewAttached(this);
        if (!isShowing()) {
            return;
        }
        int[] location = CoordinateUtils.newCoordinates();
        parent.getLocationInWindow(location);
        LayoutUtils.layout(container, x + CoordinateUtils.getX(location), y + CoordinateUtils.getY(location),
                width, height);
        setCurrentKey(detect(pointX, pointY));
    }

    @Override
    public void onMoveEvent(int x, int y) {
        KeyboardKey key = detect(x, y);
        if (key != currentKey) {
            setCurrentKey(key);
        }
    }

    @Override
    public void onUpEvent(int x, int y) {
        onMoveEvent(x, y);
        KeyboardKey key = currentKey;
        setCurrentKey(null);
        if (key != null) {
            int code = key.getCode();
            if (code == -4 && key.getText() != null) {
                actionListener.onTextInput(key.getText());
            } else {
                actionListener.onKeyEvent(code, key, 0, true);
                actionListener.onMoveCursor(code, -1, -1, false);
                actionListener.onFunctionKey(code, false);
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        setCurrentKey(null);
        if (isShowing() && listener != null) {
            listener.onMoreKeysDismissed(this);
        }
    }

    @Override
    public boolean isShowing() {
        return getContainerView().getParent() != null;
    }

    @Override
    public View getContainerView() {
        return (View) getParent();
    }

    /** A finger of its own on the panel closes it, and every finger on the keyboard lets go. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.dismissAllKeyboards(this);
            dismiss();
        }
        return true;
    }

    /** The key of this panel nearest to x, y of the parent keyboard. */
    private KeyboardKey detect(int x, int y) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return null;
        }
        return keyboard.getNearestKey(x - originX, y - originY);
    }

    private void setCurrentKey(KeyboardKey key) {
        if (currentKey != null) {
            currentKey.onReleased();
        }
        currentKey = key;
        if (key != null) {
            key.onPressed();
        }
        invalidate();
    }
}

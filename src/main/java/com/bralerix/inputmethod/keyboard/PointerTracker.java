package com.bralerix.inputmethod.keyboard;

import app.keyboard.prefs.KeyboardPrefs;
import services.ServiceManager;
import services.ServiceType;

/**
 * Follows one finger on the keyboard: the key it went down on, sliding to another key, and the
 * key it lifts on, which is the one sent to the listener. Keys marked repeatable (delete) repeat
 * while held; holding another key opens its more keys (both through the TimerProxy), and the
 * finger then picks one of them on the more-keys panel. The popup listener shows what a press
 * shows over the keyboard.
 */
public class PointerTracker {

    /**
     * Schedules long-press and repeat for trackers (KeyRepeatPresenter). The names are those its
     * messages carry: startKeyRepeatTimer is the long press, which opens the key's more keys, and
     * startLongPressTimer the key repeat.
     */
    public interface TimerProxy {
        /** After delay ms, the long press of the tracker's key (its more keys) unless cancelled. */
        void startKeyRepeatTimer(PointerTracker tracker, int delay);

        void startRepeatTimer(PointerTracker tracker);

        void cancelKeyRepeatTimer();

        void cancelRepeatTimer(PointerTracker tracker);

        void cancelAllRepeatTimers();

        /** Whether a key was typed a moment ago (the window startTypingStateTimer opens). */
        boolean isTypingState();

        void startTypingStateTimer(KeyboardKey key);

        /** After delay ms, onLongPressed(key code, repeatCount) unless the timers are cancelled. */
        void startLongPressTimer(PointerTracker tracker, int repeatCount, int delay);

        /** The held delete key repeats faster and faster, through setRepeatDelay. */
        void startDeleteAcceleration(PointerTracker tracker, int primaryCode, long downTime);

        /** Drops the long-press, the repeat start and the delete acceleration. */
        void cancelKeyTimers();
    }

    /**
     * What a finger's presses show over the keyboard (KeyPopupController): the key redrawn
     * pressed, its preview bubble, the theme's press effects, the sliding-key preview.
     */
    public interface Listener {
        /** The key's pressed state changed: it is drawn again. */
        void onKeyPressed(KeyboardKey key);

        /** Shows the preview bubble of the pointer's key. */
        void onKeyLongPress(PointerTracker pointer);

        /** The theme's effect of a key press (particles) plays over the key. */
        void onKeyPreviewUpdate(PointerTracker pointer);

        void showPreviewWithSize(PointerTracker pointer);

        void onEmojiKeyDown(PointerTracker pointer);

        void scheduleDismissPreview(PointerTracker pointer);

        void scheduleShowPreview(PointerTracker pointer);

        void onKeyUp(PointerTracker pointer);

        /** The finger slides on from a function key: the sliding-key preview follows it. */
        void onKeyPreviewShow(PointerTracker pointer);

        void onCancelPreview();

        void onKeyHold(PointerTracker pointer, boolean held);

        void resetPreviews();

        void dismissPreviews(boolean immediate);
    }

    public static final int KEY_REPEAT_START_DELAY = 400;
    public static final int KEY_REPEAT_INTERVAL = 50;
    /** The delete acceleration starts from primaryCode - 10 ms between deletes. */
    public static final int DELETE_ACCELERATION_CODE = 60;

    public final int pointerId;
    private Keyboard keyboard;
    private KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    private TimerProxy timerProxy;
    private Listener popupListener;
    private KeyboardKey currentKey;
    /** Whether the finger went down on a function key (the sliding-key preview follows it). */
    private boolean downOnModifier;
    private MoreKeysPanel moreKeysPanel;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    private boolean repeated;
    /**
     * The time to the next repeat of the held key (the delete acceleration shortens it; 0 takes
     * KEY_REPEAT_INTERVAL); on ticks, the least time between two repeats.
     */
    private int repeatDelay;
    private long lastRepeatTime;
    private long downTime;
    private final int[] keyboardLocation = new int[2];

    public PointerTracker(int pointerId) {
        this.pointerId = pointerId;
    }

    public int getPointerId() {
        return pointerId;
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        this.currentKey = null;
    }

    public void setListener(KeyboardActionListener listener) {
        this.listener = listener != null ? listener : KeyboardActionListener.EMPTY_LISTENER;
    }

    public void setTimerProxy(TimerProxy timerProxy) {
        this.timerProxy = timerProxy;
    }

    public void setPopupListener(Listener popupListener) {
        this.popupListener = popupListener;
    }

    /** The more-keys panel opened by this finger's long press: it gets the finger's moves and lift. */
    public void setMoreKeysPanel(MoreKeysPanel panel) {
        moreKeysPanel = panel;
        cancelTimers();
        setPressedKey(null);
    }

    public KeyboardKey getKey() {
        return currentKey;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    public void getDownCoordinates(int[] out) {
        out[0] = downX;
        out[1] = downY;
    }

    public void getLastCoordinates(int[] out) {
        out[0] = lastX;
        out[1] = lastY;
    }

    private KeyboardKey detect(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        return keyboard.getNearestKey(x, y);
    }

    public void onDownEvent(int x, int y) {
        dismissMoreKeysPanel();
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;
        repeated = false;
        repeatDelay = 0;
        lastRepeatTime = 0;
        downTime = android.os.SystemClock.uptimeMillis();
        KeyboardKey key = detect(x, y);
        downOnModifier = key != null && key.isModifier();
        setPressedKey(key);
        if (key != null) {
            listener.onKeyEvent(key.getCode(), key, 0, true);
            startTimers(key);
            if (popupListener != null) {
                popupListener.onKeyPreviewUpdate(this);
                popupListener.showPreviewWithSize(this);
                popupListener.onEmojiKeyDown(this);
            }
        }
    }

    public void onMoveEvent(int x, int y) {
        lastX = x;
        lastY = y;
        if (moreKeysPanel != null) {
            moreKeysPanel.onMoveEvent(x, y);
            return;
        }
        KeyboardKey key = detect(x, y);
        if (key != currentKey) {
            // Sliding off a key stops its repeat; the key under the finger is the one sent on up,
            // and holding it opens its more keys.
            cancelTimers();
            repeated = false;
            setPressedKey(key);
            if (key != null && !key.isRepeatable() && timerProxy != null) {
                timerProxy.startKeyRepeatTimer(this, longPressTimeout());
            }
            if (downOnModifier && popupListener != null) {
                popupListener.onKeyPreviewShow(this);
            }
        }
    }

    public void onUpEvent(int x, int y) {
        lastX = x;
        lastY = y;
        cancelTimers();
        if (popupListener != null) {
            popupListener.onCancelPreview();
            popupListener.scheduleShowPreview(this);
            popupListener.onKeyUp(this);
        }
        if (moreKeysPanel != null) {
            // The finger picked one of the more keys: the panel types it and closes.
            MoreKeysPanel panel = moreKeysPanel;
            moreKeysPanel = null;
            panel.onUpEvent(x, y);
            return;
        }
        KeyboardKey key = currentKey;
        setPressedKey(null);
        // A repeated key has already been sent while it was held.
        if (key != null) {
            if (!repeated) {
                sendKey(key);
                if (timerProxy != null) {
                    timerProxy.startTypingStateTimer(key);
                }
            }
            listener.onFunctionKey(key.getCode(), false);
        }
    }

    public void onCancelEvent() {
        cancelTimers();
        setPressedKey(null);
        dismissMoreKeysPanel();
        if (popupListener != null) {
            popupListener.onCancelPreview();
            popupListener.dismissPreviews(true);
        }
    }

    /** Lets go of the key without typing it (another popup takes the keyboard). */
    public void cancel() {
        onCancelEvent();
    }

    private void dismissMoreKeysPanel() {
        if (moreKeysPanel != null) {
            MoreKeysPanel panel = moreKeysPanel;
            moreKeysPanel = null;
            panel.dismiss();
        }
    }

    /**
     * The old key is drawn released and its preview goes; the new one is drawn pressed and shows
     * its preview.
     */
    private void setPressedKey(KeyboardKey key) {
        KeyboardKey old = currentKey;
        if (old != null) {
            old.onReleased();
        }
        currentKey = key;
        if (key != null) {
            key.onPressed();
        }
        if (popupListener == null) {
            return;
        }
        if (old != null) {
            popupListener.onKeyPressed(old);
            if (key == null) {
                popupListener.scheduleDismissPreview(this);
            }
        }
        if (key != null) {
            popupListener.onKeyPressed(key);
            popupListener.onKeyLongPress(this);
        }
    }

    /** A repeatable key repeats once held for KEY_REPEAT_START_DELAY; any other opens its more keys. */
    private void startTimers(KeyboardKey key) {
        if (timerProxy == null) {
            return;
        }
        if (key.isRepeatable()) {
            timerProxy.startLongPressTimer(this, 1, KEY_REPEAT_START_DELAY);
        } else {
            timerProxy.startKeyRepeatTimer(this, longPressTimeout());
        }
    }

    private static int longPressTimeout() {
        return ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getLongpressTimeout();
    }

    /**
     * A repeat tick of a timer that reschedules itself: the held key is sent again once repeatDelay
     * ms have passed since the last one it sent.
     */
    public void onRepeatTick(long now) {
        KeyboardKey key = currentKey;
        if (key != null && now - lastRepeatTime >= repeatDelay) {
            lastRepeatTime = now;
            sendRepeat(key);
        }
    }

    private void sendRepeat(KeyboardKey key) {
        boolean first = !repeated;
        repeated = true;
        listener.onKeyEvent(key.getCode(), key, 1, true);
        sendKey(key);
        listener.onFunctionKey(key.getCode(), false);
        if (first && key.isDeleteKey() && timerProxy != null) {
            timerProxy.startDeleteAcceleration(this, DELETE_ACCELERATION_CODE, downTime);
        }
    }

    public void setRepeatDelay(int repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    public int getRepeatDelay() {
        return repeatDelay;
    }

    /** The held key counts as sent: its release types nothing more. */
    public void markKeyRepeated() {
        repeated = true;
    }

    /**
     * The repeat timer of the key with keyCode fired for the repeatCount-th time: if that key is
     * still held it is sent again, and the next repeat follows after the repeat delay (the delete
     * acceleration shortens it), else after KEY_REPEAT_INTERVAL.
     */
    public void onLongPressed(int keyCode, int repeatCount) {
        KeyboardKey key = currentKey;
        if (key == null || key.getCode() != keyCode) {
            return;
        }
        sendRepeat(key);
        if (timerProxy != null) {
            timerProxy.startLongPressTimer(this, repeatCount + 1, repeatDelay > 0 ? repeatDelay : KEY_REPEAT_INTERVAL);
        }
    }

    /** Feeds this finger's part of a touch event of the keyboard view. */
    public void processMotionEvent(android.view.MotionEvent event) {
        int index = event.findPointerIndex(pointerId);
        if (index < 0) {
            return;
        }
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
            case android.view.MotionEvent.ACTION_POINTER_DOWN:
                if (event.getActionIndex() == index) {
                    onDownEvent(x, y);
                }
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                onMoveEvent(x, y);
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_POINTER_UP:
                if (event.getActionIndex() == index) {
                    onUpEvent(x, y);
                }
                break;
            case android.view.MotionEvent.ACTION_CANCEL:
                onCancelEvent();
                break;
            default:
                break;
        }
    }

    /** Where the keyboard view sits on screen, for popups placed over the key. */
    public void setKeyboardLocation(int[] location) {
        keyboardLocation[0] = location[0];
        keyboardLocation[1] = location[1];
    }

    public int[] getKeyboardLocation() {
        return keyboardLocation;
    }

    /** Press, code input and release follow the listener's order: onKeyEvent, onMoveCursor, onFunctionKey. */
    private void sendKey(KeyboardKey key) {
        if (key.getCode() == -4 && key.getText() != null) {
            listener.onTextInput(key.getText());
        } else {
            listener.onMoveCursor(key.getCode(), lastX, lastY, repeated);
        }
    }

    private void cancelTimers() {
        if (timerProxy != null) {
            timerProxy.cancelKeyRepeatTimer();
            timerProxy.cancelRepeatTimer(this);
            timerProxy.cancelKeyTimers();
        }
    }
}

package com.bralerix.inputmethod.keyboard;

/**
 * Follows one finger on the keyboard: the key it went down on, sliding to another key, and the
 * key it lifts on, which is the one sent to the listener. Keys marked repeatable (delete, space)
 * repeat while held, through the TimerProxy.
 */
public class PointerTracker {

    /** Schedules long-press and repeat for trackers. */
    public interface TimerProxy {
        void startKeyRepeatTimer(PointerTracker tracker, int delay);

        void startRepeatTimer(PointerTracker tracker);

        void cancelKeyRepeatTimer();

        void cancelRepeatTimer(PointerTracker tracker);

        void cancelAllRepeatTimers();

        /** Whether a key was typed a moment ago (the window startTypingStateTimer opens). */
        boolean isTypingState();

        void startTypingStateTimer(KeyboardKey key);

        /** After delay ms, onLongPressed(key code, primaryCode) unless the timers are cancelled. */
        void startLongPressTimer(PointerTracker tracker, int primaryCode, int delay);

        /** The held delete key repeats faster and faster, through setRepeatDelay. */
        void startDeleteAcceleration(PointerTracker tracker, int primaryCode, long downTime);

        /** Drops the long-press, the repeat start and the delete acceleration. */
        void cancelKeyTimers();
    }

    public static final int KEY_REPEAT_START_DELAY = 400;
    /** The delete acceleration starts from primaryCode - 10 ms between deletes. */
    public static final int DELETE_ACCELERATION_CODE = 60;

    private final int pointerId;
    private Keyboard keyboard;
    private KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    private TimerProxy timerProxy;
    private KeyboardKey currentKey;
    private int lastX;
    private int lastY;
    private boolean repeated;
    /** Least time between two repeats sent on ticks; 0 sends one each tick. */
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

    public KeyboardKey getKey() {
        return currentKey;
    }

    public int getLastX() {
        return lastX;
    }

    public int getLastY() {
        return lastY;
    }

    private KeyboardKey detect(int x, int y) {
        if (keyboard == null) {
            return null;
        }
        KeyboardKey closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (KeyboardKey key : keyboard.getNearestKeys(x, y)) {
            int distance = key.squaredDistanceToEdge(x, y);
            if (distance < closestDistance) {
                closest = key;
                closestDistance = distance;
            }
        }
        return closest;
    }

    public void onDownEvent(int x, int y) {
        lastX = x;
        lastY = y;
        repeated = false;
        repeatDelay = 0;
        lastRepeatTime = 0;
        downTime = android.os.SystemClock.uptimeMillis();
        currentKey = detect(x, y);
        if (currentKey != null) {
            currentKey.onPressed();
            listener.onKeyEvent(currentKey.getCode(), currentKey, 0, true);
            if (currentKey.isRepeatable() && timerProxy != null) {
                timerProxy.startKeyRepeatTimer(this, KEY_REPEAT_START_DELAY);
            }
        }
    }

    public void onMoveEvent(int x, int y) {
        lastX = x;
        lastY = y;
        KeyboardKey key = detect(x, y);
        if (key != currentKey) {
            // Sliding off a key stops its repeat; the key under the finger is the one sent on up.
            cancelTimers();
            setPressedKey(key);
        }
    }

    public void onUpEvent(int x, int y) {
        lastX = x;
        lastY = y;
        cancelTimers();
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
    }

    private void setPressedKey(KeyboardKey key) {
        if (currentKey != null) {
            currentKey.onReleased();
        }
        currentKey = key;
        if (key != null) {
            key.onPressed();
        }
    }

    /** Called by the timer each repeat interval while a repeatable key is held. */
    public void onRepeatKey() {
        KeyboardKey key = currentKey;
        if (key != null) {
            sendRepeat(key);
            if (timerProxy != null) {
                timerProxy.startRepeatTimer(this);
            }
        }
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
     * The long-press timer of the key with keyCode fired: if that key is still held, primaryCode is
     * typed in its place and its release types nothing.
     */
    public void onLongPressed(int keyCode, int primaryCode) {
        KeyboardKey key = currentKey;
        if (key == null || key.getCode() != keyCode || repeated) {
            return;
        }
        repeated = true;
        listener.onKeyEvent(primaryCode, key, 0, true);
        listener.onMoveCursor(primaryCode, lastX, lastY, false);
        listener.onFunctionKey(primaryCode, false);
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

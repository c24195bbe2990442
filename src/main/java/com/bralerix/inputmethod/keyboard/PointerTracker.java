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
    }

    public static final int KEY_REPEAT_START_DELAY = 400;

    private final int pointerId;
    private Keyboard keyboard;
    private KeyboardActionListener listener = KeyboardActionListener.EMPTY_LISTENER;
    private TimerProxy timerProxy;
    private KeyboardKey currentKey;
    private int lastX;
    private int lastY;
    private boolean repeated;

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
            repeated = true;
            listener.onKeyEvent(key.getCode(), key, 1, true);
            sendKey(key);
            listener.onFunctionKey(key.getCode(), false);
            if (timerProxy != null) {
                timerProxy.startRepeatTimer(this);
            }
        }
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
        }
    }
}

/*
 * Provides PointerTracker's timers on one Handler: long press, key-repeat start, repeat ticks and
 * a typing-state timeout are all delayed messages, told apart by their what code and, for ticks,
 * by tracker. The typing-state, repeat-start and tick schedulers first remove the matching pending
 * message, so each keeps at most one pending instance (one per tracker for ticks). When a repeat
 * starts, dispatchKeyPress turns the held key into actions: alternate-code calls, the language
 * board for space, and bus events for directional keys. Delete acceleration uses a ValueAnimator
 * to shorten the tracker's repeat delay, and onUnbind drops every pending message.
 */
package app.keyboard.controller;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.SwipeHandler;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import app.effect2.KeyboardUtils;
import app.floating.FloatingKeyboardManager;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.view.binding.ViewBinding;
import res.StyleableAttrs;
import allemex.AllemexManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyRepeatPresenter extends ViewBinding implements PointerTracker.TimerProxy {
    /**
     * The Handler is created without a Looper, so it runs its messages on the thread that built
     * this presenter.
     */
    private Handler handler;
    private KeyboardView keyboardView;
    /**
     * Both values are read in onBind. startDelay times out the typing state, and repeatInterval
     * spaces the repeat ticks; a repeatInterval of 0 stops ticks from being scheduled at all.
     */
    private int startDelay;
    private int repeatInterval;
    private ValueAnimator deleteAnimator;

    /**
     * A pending MSG_REPEAT_KEYCODE is the typing state itself: isTypingState checks for it, and
     * when it fires the keyboard leaves the typing state. Only MSG_REPEAT_KEY messages are matched
     * per tracker.
     */
    private static final int MSG_REPEAT_KEYCODE = 0;
    private static final int MSG_DIRECTIONAL = 1;
    private static final int MSG_START_KEY_REPEAT = 2;
    private static final int MSG_REPEAT_KEY = 4;

    public KeyRepeatPresenter() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PointerTracker tracker = (PointerTracker) msg.obj;
                switch (msg.what) {
                case MSG_DIRECTIONAL:
                    tracker.onLongPressed(msg.arg1, msg.arg2);
                    break;

                case MSG_START_KEY_REPEAT:
                    handleRepeatKey(tracker);
                    break;

                case MSG_REPEAT_KEY:
                    tracker.onRepeatTick(SystemClock.uptimeMillis());
                    // Each tick schedules the next one, so ticks keep coming every repeatInterval
                    // until cancelRepeatTimer or cancelAllRepeatTimers removes them.
                    startRepeatTimer(tracker);
                    break;
                case MSG_REPEAT_KEYCODE:
                    getKeyboardView().getKeyboard().setTypingState(false);
                    break;
                }
            }
        };
    }

    @Override
    protected void onBind(Object data) {
        keyboardView = (KeyboardView) view;
        // data must be the view's AttributeSet, and both integers read from it default to 0 when
        // absent.
        AttributeSet attrs = (AttributeSet) data;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, StyleableAttrs.MainKeyboardView, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        startDelay = a.getInt(34, 0);
        repeatInterval = a.getInt(19, 0);
        a.recycle();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnbind() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isTypingState() {
        return handler.hasMessages(MSG_REPEAT_KEYCODE);
    }

    @Override
    public void startTypingStateTimer(KeyboardKey key) {
        // Modifier and ignored keys leave the current state untouched. Any other key restarts the
        // timer, while space (32) and newline (10) clear the state and stop. With startDelay 1000,
        // for example, typing a letter keeps the typing state true until 1000 ms pass with no
        // further qualifying key.
        if (key.isModifier() || key.isIgnoredWhileTyping()) return;

        handler.removeMessages(MSG_REPEAT_KEYCODE);
        getKeyboardView().getKeyboard().setTypingState(false);
        int code = key.getCode();
        if (code == 32 || code == 10) return;

        Message msg = handler.obtainMessage(MSG_REPEAT_KEYCODE);
        handler.sendMessageDelayed(msg, startDelay);
        getKeyboardView().getKeyboard().setTypingState(true);
    }

    @Override
    public void startLongPressTimer(PointerTracker tracker, int primaryCode, int delay) {
        KeyboardKey key = tracker.getKey();
        if (key == null) return;
        // A zero delay schedules no long press. The message carries the key's code in arg1 and
        // primaryCode in arg2 for onLongPressed. A pending long press is not replaced; it is
        // dropped only by cancelKeyTimers or by bus value 8.
        if (delay != 0) {
            Message msg = handler.obtainMessage(MSG_DIRECTIONAL, key.getCode(), primaryCode, tracker);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public void cancelKeyRepeatTimer() {
        // This removes only the pending start; ticks already running need cancelRepeatTimer.
        handler.removeMessages(MSG_START_KEY_REPEAT);
    }

    @Override
    public void startKeyRepeatTimer(PointerTracker tracker, int delay) {
        // Removal is not per tracker, so a new start replaces any tracker's pending start, and a
        // delay <= 0 only cancels.
        cancelKeyRepeatTimer();
        if (delay <= 0) return;
        Message msg = handler.obtainMessage(MSG_START_KEY_REPEAT, tracker);
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void startRepeatTimer(PointerTracker tracker) {
        if (repeatInterval <= 0) return;
        // Drop any pending repeat for this tracker before scheduling the next one.
        handler.removeMessages(MSG_REPEAT_KEY, tracker);
        Message msg = handler.obtainMessage(MSG_REPEAT_KEY, tracker);
        handler.sendMessageDelayed(msg, repeatInterval);
    }

    @Override
    public void cancelRepeatTimer(PointerTracker tracker) {
        handler.removeMessages(MSG_REPEAT_KEY, tracker);
    }

    @Override
    public void cancelAllRepeatTimers() {
        handler.removeMessages(MSG_REPEAT_KEY);
    }

    // Animates the tracker's repeat delay down to 10 over three seconds while the key is held.
    @Override
    public void startDeleteAcceleration(final PointerTracker tracker, int primaryCode, long downTime) {
        if (tracker == null) return;
        // Example: primaryCode 60 animates the delay from 50 to 10 over 3000 ms, and the
        // accelerating interpolator keeps it near 50 early on, dropping fastest near the end.
        final int fromUepCode = primaryCode - 10;
        // Only a call that finds no animator builds, starts and logs one, and its listener keeps
        // that call's tracker. cancelKeyTimers sets the animator to null, so the next long delete
        // starts over.
        if (deleteAnimator == null) {
            AnalyticsLogger.getInstance().logEvent("keyboard_long_press_delete",2);
            deleteAnimator = ValueAnimator.ofInt(fromUepCode, 10);
            deleteAnimator.setInterpolator(new AccelerateInterpolator());
            deleteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curCode = (int) animation.getAnimatedValue();
                    tracker.setRepeatDelay(curCode);
                }
            });
            deleteAnimator.setDuration(3000);
            deleteAnimator.start();
        }
        tracker.setRepeatDelay(fromUepCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue e) {
        // InputTouchPresenter posts value 8 when its fallback helper sees more than one pointer.
        if (e.value == 8) {
            handler.removeMessages(MSG_DIRECTIONAL);
        }
    }

    @Override
    public void cancelKeyTimers() {
        // The typing state and repeat ticks stay pending here.
        if (deleteAnimator != null) {
            deleteAnimator.cancel();
            deleteAnimator = null;
        }
        handler.removeMessages(MSG_DIRECTIONAL);
        handler.removeMessages(MSG_START_KEY_REPEAT);
    }

    private KeyboardView getKeyboardView() {
        return keyboardView;
    }

    private void handleRepeatKey(PointerTracker tracker) {
        dispatchKeyPress(tracker);
    }

    private void dispatchKeyPress(PointerTracker tracker) {
        KeyboardKey key = tracker.getKey();
        if (key == null) return;
        int code = key.getCode();
        final KeyboardActionListener listener = getKeyboardView().getActionListener();
        // Alternate-code keys send their first alternate code as a key event, a cursor move and a
        // function key, then return before the space, directional and bus checks.
        if (key.hasAltCodes()) {
            int keyCode = key.getAltCodes()[0].code;
            tracker.markKeyRepeated();
            listener.onKeyEvent(keyCode, key, 0, true);
            listener.onMoveCursor(keyCode, -1, -1, false);
            listener.onFunctionKey(keyCode, false);
            return;
        } else if (code == -10) {
            tracker.markKeyRepeated();
            listener.onKeyEvent(-6, key, 0, true);
            listener.onMoveCursor(-6, -1, -1, false);
            listener.onFunctionKey(-6, false);
        }

        // With emoji suggestions active, space posts value 15 with a settings payload and goes on
        // to the final post instead of opening the language board.
        if (code == 32 && AllemexManager.getInstance().isEmojiSuggestionActive()) {
            TaggedValue.Settings2 e = new TaggedValue.Settings2(-7, null, -1, -1, false);
            EventBus.getDefault().post(new TaggedValue(15, e));
        } else if (code == 32) {
            // The held space bar opens the language board, which takes the finger's further moves
            // (InputTouchPresenter); the space is not typed.
            tracker.cancel();
            KeyboardUtils.openBoard(PanelType.BOARD_LANGUAGE);
            return;
        }
        // Codes -21 to -24 post value 12 with a direction, which InputTouchPresenter keeps in its
        // SwipeHandler until the finger lifts.
        if (code == -21) {
            EventBus.getDefault().post(new TaggedValue(12, SwipeHandler.Direction.top));
        } else if (code == -22) {
            EventBus.getDefault().post(new TaggedValue(12, SwipeHandler.Direction.bottom));
        } else if (code == -23) {
            EventBus.getDefault().post(new TaggedValue(12, SwipeHandler.Direction.left));
        } else if (code == -24) {
            EventBus.getDefault().post(new TaggedValue(12, SwipeHandler.Direction.right));
        }

        // Value 9 with the tracker is posted for every key that gets this far, except a key
        // labelled with a comma while floating mode is on.
        if (!",".equals(key.getLabel())
                || !FloatingKeyboardManager.getInstance().isFloatingModeEnabled()) {
            EventBus.getDefault().post(new TaggedValue(9, tracker));
        }
    }
}

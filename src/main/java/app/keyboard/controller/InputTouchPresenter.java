/*
 * Handles raw touches on the keyboard view before they reach individual keys. onBind installs the
 * touch listener, registers on the event bus and sets the touch-effect path from the current
 * theme, and onUnbind unregisters. Each event passes through popup dismissal, then the fallback
 * helper, then the language board, and finally the per-pointer tracker and touch effects. A swipe
 * direction arrives over the bus and is cleared when the finger lifts or the gesture is cancelled.
 */
package app.keyboard.controller;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.SwipeHandler;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.core.Logger;
import app.effect2.KeyboardUtils;
import app.effect2.LottieEffectPool;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.popup2.PopupManager;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.view.binding.ViewBinding;
import app.view.FallbackTouchHelper;
import board.module.BoardLanguageModule;
import app.coordinates.CoordinateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Control gesture on keyboard rather than on the specific key,
 * such as applying animation on finger up,
 * or clean the view states when finger up
 */
public class InputTouchPresenter extends ViewBinding {
    private KeyboardView keyboardView;
    private SwipeHandler swipeHandler = new SwipeHandler();
    private FallbackTouchHelper fallbackTouchHelper;
    public static boolean fingerOnly;
    /**
     * Plays the touch effects: a one-shot effect on quick taps and a trail while the finger moves.
     */
    LottieEffectPool gestureHelper = new LottieEffectPool();
    int[] screenLocation = CoordinateUtils.newCoordinates();

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private int downX, downY;
        private long downTime = 0;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (fingerOnly && event.getToolType(0) != MotionEvent.TOOL_TYPE_UNKNOWN) {
                return false;
            }
            if (PopupManager.getInstance().isCurrentShown()) {
                // A down touch while a popup is shown releases it. A focusable popup is also
                // dismissed, and if it was full screen the touch is consumed here so it never
                // reaches a key. The full-screen flag is read before dismissPopup so that it
                // describes the popup being closed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PopupManager.getInstance().release();
                    if (PopupManager.getInstance().isFocusablePopup()) {
                        boolean isFullScreen = PopupManager.getInstance().isFullScreenPopup();
                        PopupManager.getInstance().dismissPopup();
                        if (isFullScreen) return true;
                    }
                }
            }
            // The helper exists only on devices without distinct multitouch, and then it takes
            // every event, so the key trackers below never run. More than one pointer also posts
            // value 8, which makes KeyRepeatPresenter drop its pending long presses.
            if (fallbackTouchHelper != null) {
                if (event.getPointerCount() > 1) {
                    EventBus.getDefault().post(new TaggedValue(8));
                    fallbackTouchHelper.processMotionEvent(event);
                    return true;
                } else {
                    fallbackTouchHelper.processMotionEvent(event);
                    return true;
                }
            }
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swipeHandler.setDirection(null);
            }
            // While the language board is open, for example after a held space bar in
            // KeyRepeatPresenter, it receives all later events instead of a key tracker.
            if (KeyboardUtils.isLanguageBoardActive()) {
                BoardLanguageModule board = (BoardLanguageModule) KeyboardUtils.getBoard(PanelType.BOARD_LANGUAGE);
                if (board != null) board.forwardTouchEvent(event);
                return true;
            }
            final int index = event.getActionIndex();
            int pointerId = event.getPointerId(index);
            PointerTracker tracker = keyboardView.getPointerTracker(pointerId);
            if (tracker == null) return true;
            tracker.processMotionEvent(event);
            tracker.setKeyboardLocation(screenLocation);
            int x = (int) event.getX();
            // y is shifted by the view's top offset so it matches the parent RelativeLayout that
            // the effects draw into.
            int y = (int) (event.getY() + keyboardView.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    downTime = System.currentTimeMillis();
                    moved = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 100 ms of the down plays the tap effect where the finger
                    // lifted.
                    if (System.currentTimeMillis() - downTime < 100) {
                        gestureHelper.playAt((RelativeLayout) keyboardView.getParent(), x, y);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A point more than 150 px from the down point marks the gesture as moved. For
                    // a down at (0,0), a move to (90,120) is exactly 150 and still draws, while
                    // (91,120) does not. moved stays true until the next down, so no trail is
                    // drawn for the rest of that gesture.
                    if (Math.hypot(x - downX, y - downY) > 150) {
                        moved = true;
                        return false;
                    }
                    if (System.currentTimeMillis() - downTime < 100 || moved) {
                        return false;
                    }
                    // The trail is drawn only after the first 100 ms, with screenLocation as its
                    // origin.
                    gestureHelper.playOnTouch((RelativeLayout) keyboardView.getParent(), screenLocation[0], screenLocation[1], x, y);
            }
            return true;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue e) {
        // Value 12 carries the direction that KeyRepeatPresenter posts for directional key codes.
        if (e.value == 12) {
            swipeHandler.setDirection((SwipeHandler.Direction) e.tag);
        }
    }

    @Override
    protected void onBind(Object data) {
        Logger.log("xthkb", "InputTouchPresenter bind()");
        keyboardView = (KeyboardView) view;
        if (!view.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)) {
            fallbackTouchHelper = new FallbackTouchHelper();
        }
        view.setOnTouchListener(touchListener);
        EventBus.getDefault().register(this);
        BaseTheme current = ThemeManager.getInstance().getCurrent();
        if (current != null && !TextUtils.isEmpty(current.getLedName())) {
            gestureHelper.setPath(current.getLedName());
        } else {
            gestureHelper.setPath("");
        }
    }

    @Override
    protected void onUnbind() {
        EventBus.getDefault().unregister(this);
    }
}

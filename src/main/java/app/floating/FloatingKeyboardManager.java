/*
 * Singleton that keeps the floating keyboard in step with input sessions and per-orientation
 * settings. updateForInput compares the floating state read from settings with the last value it
 * saw. A change resets the touch handler, clamps the keyboard container's bottom margin to the
 * screen and broadcasts a local refresh intent. Touch events go to one lazily created
 * FloatingTouchHandler. The shared refresh-pending flag decides, when a drag is released, whether
 * floating mode is switched off.
 */
package app.floating;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.ProcessNameUtil;

import app.keyboard.prefs.KeyboardPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import services.ServiceManager;
import services.ServiceType;

import app.device.ScreenUtils;

import app.effect2.KeyboardUtils;

public class FloatingKeyboardManager {
    /**
     * Double-checked locking creates the instance once; volatile keeps other threads from seeing a
     * partly built object.
     */
    private static volatile FloatingKeyboardManager sharedInstance;
    private EditorInfo lastEditorInfo;
    /**
     * Starts at 0, the non-floating state value, so the first call counts as a change only when
     * floating is on.
     */
    private int lastState;
    private FloatingTouchHandler touchHandler;
    private AtomicBoolean refreshPending = new AtomicBoolean(false);

    private FloatingKeyboardManager() {
    }

    public static FloatingKeyboardManager getInstance() {
        if (sharedInstance == null) {
            synchronized (FloatingKeyboardManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new FloatingKeyboardManager();
                }
            }
        }
        return sharedInstance;
    }

    public boolean isFloatingModeEnabled() {
        return FloatingModeUtils.isFloatingEnabled();
    }

    public boolean isFloatingAllowed() {
        return FloatingModeUtils.isFloatingActive();
    }

    /**
     * Two editors count as the same when the numeric fields match and the label and hint are the
     * same object references. Null on either side means different.
     */
    private boolean isSameEditorInfo(EditorInfo info) {
        return lastEditorInfo != null
                && info != null
                && lastEditorInfo.actionId == info.actionId
                && lastEditorInfo.actionLabel == info.actionLabel
                && lastEditorInfo.fieldId == info.fieldId
                && lastEditorInfo.hintText == info.hintText
                && lastEditorInfo.inputType == info.inputType
                && lastEditorInfo.imeOptions == info.imeOptions;
    }

    /**
     * Only lowers the margin, never raises it. For example, a 2000 px screen, 60 px status bar,
     * 700 px keyboard and 40 px touch bar give a limit of 1200. A saved 1500 becomes 1200 and is
     * written back. A limit of 0 or less is ignored.
     */
    private void applyBottomOffset(Context context, RelativeLayout.LayoutParams layoutParams) {
        int statusBarHeight = FloatingLayoutUtils.getStatusBarHeight();
        int maxBottomMargin = ProcessNameUtil.getScreenHeight(context) - statusBarHeight - KeyboardUtils.getKeyboardHeight() - getInstance().getTouchHeight();
        boolean isLandscape = ScreenUtils.isLandscape(context);
        int margin = FloatingMarginPrefs.getSavedMargin(context, false, isLandscape);
        if (margin > maxBottomMargin && maxBottomMargin > 0) {
            layoutParams.bottomMargin = maxBottomMargin;
            FloatingMarginPrefs.saveMargin(context, false, isLandscape, maxBottomMargin);
        }
    }

    private void broadcastRefreshKeyboard() {
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("action_refresh_keyboard"));
    }

    private void updateFloatingView() {
        View keyboardView = KeyboardUtils.getKeyboardContainer();
        InputRootView inputRootView = KeyboardUtils.getInputRootView();
        if (keyboardView == null || inputRootView == null) {
            return;
        }

        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
        applyBottomOffset(context, layoutParams);
        keyboardView.setLayoutParams(layoutParams);
    }

    public int getTouchHeight() {
        return (int) AppContext.getInstance().getContext().getResources().getDimension(R.dimen.float_mode_touch_height);
    }

    public void onStartInput(EditorInfo info, boolean restarting) {
    }

    /**
     * A state change takes priority and returns without recording the editor. Otherwise a restart
     * in an unchanged editor does nothing, and a new editor is only recorded and laid out while
     * floating is allowed.
     */
    public void updateForInput(EditorInfo info, boolean restarting) {
        int state = FloatingModeUtils.getFloatingStateValue();
        boolean allowed = state > 0;
        if (lastState != state) {
            lastState = state;
            resetTouchHandler();
            if (getInstance().isFloatingModeEnabled()) {
                updateFloatingView();
                broadcastRefreshKeyboard();
            }
            return;
        } else if (restarting && isSameEditorInfo(info)) {
            return;
        }

        if (!allowed) {
            return;
        }
        lastEditorInfo = info;
        resetTouchHandler();
        updateFloatingView();
    }

    public boolean handleTouch(Context context, MotionEvent event) {
        if (touchHandler == null) {
            touchHandler = new FloatingTouchHandler();
        }
        return touchHandler.handleTouchEvent(context, event);
    }

    public void resetTouchHandler() {
        if (touchHandler != null) {
            touchHandler.reset();
        }
    }

    /**
     * A null flag is recreated as false, so callers get a plain boolean either way.
     */
    public boolean isRefreshPending() {
        if (refreshPending != null) {
            return refreshPending.get();
        } else {
            refreshPending = new AtomicBoolean(false);
            return false;
        }

    }

    public void setRefreshPending(boolean value) {
        if (refreshPending == null) {
            refreshPending = new AtomicBoolean(false);
        }
        refreshPending.set(value);
    }

    /**
     * Stores the setting for the current orientation only, then asks the keyboard to rebuild
     * through the same local broadcast.
     */
    public void setFloatingEnabled(boolean enabled) {
        ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).setFloatModeOn(enabled, ScreenUtils.isLandscape(AppContext.getInstance().getContext()));
        broadcastRefreshKeyboard();
    }

}

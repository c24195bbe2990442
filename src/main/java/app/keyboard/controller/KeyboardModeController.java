/*
 * Switches the keyboard view between layouts by asking the host module's current keyboard to
 * create a variant and installing it. Each switch returns early when the host has no keyboard;
 * otherwise it builds a keyboard from a numeric mode, or from a key-specific variant when
 * selectedKey is set, and hands it to applyKeyboard. applyKeyboard swaps the view's keyboard,
 * registers the keyboard with InputManager and refreshes the language-switch guide.
 * showEmojiFromKey stores the previous mode in savedMode so restoreSavedMode can return to it, and
 * onBind must run before any switch.
 */
package app.keyboard.controller;

import android.content.Context;

import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.widget.LanguageSwitchGuideView;

import ads.AnalyticsLogger;
import ads.ForegroundState;

import board.module.BoardInputModule;
import app.panel.PanelType;
import app.input.InputManager;
import zallerio.selector.ZalleRioSelectorBarHelper;
import app.model3.TaggedValue;
import stats.DictStats;
import dict.download.SubtypeContainer;

import app.view.KeyboardLoader;
import app.view.binding.ViewBinding;

import app.core.Logger;
import app.core.StorageUtil;

import org.greenrobot.eventbus.EventBus;

import app.effect2.KeyboardUtils;

public class KeyboardModeController extends ViewBinding implements KeyboardLoader.Listener {

    private KeyboardView keyboardView;
    private Boolean sticky;
    /**
     * Set by showEmojiFromKey and cleared by restoreSavedMode; while set, the symbol, shift-symbol
     * and numeric switches build variant 7 for this key and the split switch builds variant 6.
     */
    private KeyboardKey selectedKey;
    LanguageSwitchGuideView guideView;
    /**
     * Mode to return to; -1 means none is saved.
     */
    private int savedMode = -1;
    private BoardInputModule keyboardHost;

    @Override
    public void switchToSymbols() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        // With no selected key the plain mode-4 keyboard is built.
        KeyboardKey key = selectedKey;
        if (key != null) {
            Keyboard keyboard1 = keyboard.createKeyboardForKey(7, key);
            applyKeyboard(keyboard1);
        } else {
            Keyboard keyboard1 = keyboard.createKeyboard(4);
            applyKeyboard(keyboard1);
        }

    }

    @Override
    public void switchToShiftSymbols() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        KeyboardKey key = selectedKey;
        if (key != null) {
            Keyboard keyboard1 = keyboard.createKeyboardForKey(7, key);
            applyKeyboard(keyboard1);
        } else {
            Keyboard keyboard1 = keyboard.createKeyboard(3);
            applyKeyboard(keyboard1);
        }

    }

    /**
     * The view update is skipped when no view is bound, but the input listener and the guide are
     * still refreshed.
     */
    private void applyKeyboard(Keyboard keyboard1) {
        if (keyboardView != null) {
            keyboardView.release();
            keyboardView.setKeyboard(keyboard1);
            keyboardView.setLanguage(LanguageSettings.getInstance().getLocale());
        }

        sticky = false;
        InputManager.getInstance().setKeyboardListener(keyboard1);
        updateLanguageSwitchGuide();
    }

    @Override
    public void switchToSplit() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        KeyboardKey key = selectedKey;
        if (key != null) {
            Keyboard keyboard1 = keyboard.createKeyboardForKey(6, key);
            applyKeyboard(keyboard1);
        } else {
            Keyboard keyboard1 = keyboard.createKeyboard(0);
            applyKeyboard(keyboard1);
        }
    }

    @Override
    public void onEmojiDismiss() {
    }

    @Override
    public void switchToFunctionRow() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        Keyboard keyboard1 = keyboard.createKeyboardByMode(49, false);
        applyKeyboard(keyboard1);
    }

    @Override
    public void switchToNumeric() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        KeyboardKey key = selectedKey;
        if (key != null) {
            Keyboard keyboard1 = keyboard.createKeyboardForKey(7, key);
            applyKeyboard(keyboard1);
        } else {
            Keyboard keyboard1 = keyboard.createKeyboard(1);
            applyKeyboard(keyboard1);
        }

    }

    @Override
    public void switchToHandwriting() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        Keyboard keyboard1 = keyboard.createKeyboardByMode(16, false);
        applyKeyboard(keyboard1);
    }

    @Override
    public void onBind(Object object) {
        var host = (BoardInputModule) object;
        this.keyboardHost = host;
        sticky = false;
        keyboardView = (KeyboardView) view;
    }

    @Override
    public void switchToPhone() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        Keyboard keyboard1 = keyboard.createKeyboard(2);
        applyKeyboard(keyboard1);
    }

    @Override
    protected void onUnbind() {
    }

    /**
     * Always clears selectedKey, but rebuilds only when a mode is saved and differs from the
     * current one, e.g. saved 3 with current 6 rebuilds mode 3. savedMode is reset only after a
     * rebuild, so a matching or missing id keeps it.
     */
    public void restoreSavedMode() {
        this.selectedKey = null;
        var keyboard = keyboardView.getKeyboard();
        if (savedMode != -1 && keyboard != null) {
            var keyContext = keyboard.keyboardId;
            if (keyContext != null && keyContext.modeId != savedMode) {
                var hostKeyboard = keyboardHost.getKeyboard();
                if (hostKeyboard == null) {
                    return;
                }
                Keyboard keyboard1 =
                        hostKeyboard.createKeyboard(savedMode);
                applyKeyboard(keyboard1);
                savedMode = -1;
            }
        }
    }

    /**
     * Records the current mode unless it is already 6, so repeated calls keep the first mode seen;
     * with no keyboard or id the saved mode is dropped to -1. It then installs variant 6 built for
     * the key.
     */
    public void showEmojiFromKey(KeyboardKey key) {
        selectedKey = key;
        var keyboard = keyboardView.getKeyboard();
        if (keyboard != null && keyboard.keyboardId != null) {
            int virtualCode = keyboard.keyboardId.modeId;
            if (virtualCode != 6) {
                savedMode = virtualCode;
            }
        } else {
            savedMode = -1;
        }
        var hostKeyboard = keyboardHost.getKeyboard();
        if (hostKeyboard == null) {
            return;
        }
        var keyboard1 = hostKeyboard.createKeyboardForKey(6, selectedKey);
        applyKeyboard(keyboard1);
    }

    @Override
    public void onEmojiButtonClick() {
        // Notifies the selector, counts the use, opens the emoji board, posts a TaggedValue(3) and
        // logs the entry event.
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        DictStats.defaultKey++;
        KeyboardUtils.openBoard(PanelType.BOARD_EMOJI);
        EventBus.getDefault().post(new TaggedValue(3));
        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_emoji_enter", null, 2);
    }

    public void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }

    public void updateLanguageSwitchGuide() {
        // While the foreground state is active, the shown flag is reset and any existing guide is
        // made visible; nothing new is created.
        boolean forgroundActive = ForegroundState.isForegroundActive();
        if (forgroundActive) {
            LanguageSwitchGuideView.shown = false;
            if (guideView != null) {
                guideView.setVisible(true);
            }
            return;
        }
        if (guideView != null) {
            guideView.setVisible(false);
        }
        Context context = AppContext.getInstance().getContext();
        // A new guide is created only when it has not been shown, more than one subtype is active,
        // the input is not a number or date field and the stored flag is unset.
        boolean needShow = !LanguageSwitchGuideView.shown
                && SubtypeContainer.getInstance().getActiveSubtypes().size() > 1
                && !KeyboardUtils.isNumberOrDateInput()
                && !StorageUtil.getBoolean2("language_switch_guide_showed");
        if (needShow && KeyboardUtils.isBoardInputTop()) {
            // Each qualifying call creates a new view and replaces the reference; a null container
            // is caught and logged instead of propagating.
            guideView = new LanguageSwitchGuideView(context);
            try {
                KeyboardUtils.getKeyboardContainer().addView(guideView);
            } catch (NullPointerException e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public void switchToNavigation() {
        var keyboard = keyboardHost.getKeyboard();
        if (keyboard == null) {
            return;
        }

        applyKeyboard(keyboard.createKeyboardByMode(17, false));
    }
}

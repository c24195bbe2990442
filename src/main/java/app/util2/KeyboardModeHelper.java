/*
 * Detects which keyboard layout mode is active and switches it on or off, remembering the mode
 * across calls. currentMode ranks floating first, then one-handed, then split landscape, then
 * normal. applyMode acts on a cached mode: the first call records the current mode, and a call
 * with false turns that mode off while keeping the record. A call with true then turns it back on
 * and clears the record, so the next call detects the mode afresh.
 */
package app.util2;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;

import app.effect2.KeyboardUtils;
import app.floating.FloatingKeyboardManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.view.KeyboardLoader;
import board.module.BoardInputModule;
import services.ServiceManager;
import services.ServiceType;

public class KeyboardModeHelper {

    /**
     * Shared across calls; when null or empty, the next applyMode reads currentMode.
     */
    private static String cachedMode;

    public static String currentMode() {
        FloatingKeyboardManager floatingManager = FloatingKeyboardManager.getInstance();
        if (floatingManager.isFloatingAllowed()) {
            return "float";
        }

        if (KeyboardPrefs.isOneHandEnabled()) {
            return "one_hand";
        }

        KeyboardPrefs setting = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (setting.isLandscapeSeparate()) {
            return "split";
        }

        return "normal";
    }

    public static void applyMode(boolean auto) {
        // The cache lets a later applyMode(true) restore the mode that applyMode(false) switched
        // off, since after switching off, currentMode would no longer report it. Example: in
        // one-handed mode, applyMode(false) disables it and keeps "one_hand", and applyMode(true)
        // re-enables it and clears the cache.
        if (TextUtils.isEmpty(cachedMode)) {
            cachedMode = KeyboardModeHelper.currentMode();
        }
        String originalMode = cachedMode;

        // currentMode never returns null, so the string switch always has a value. "normal" has
        // nothing to restore or undo.
        switch (originalMode) {
            case "one_hand":
                if (auto) {
                    KeyboardPrefs.setOneHandEnabled(Boolean.TRUE);
                    LatinIME.getInstance().getKeyboardSwitcher().reloadKeyboard();
                    KeyboardUtils.openBoard(PanelType.BOARD_INPUT);
                    BoardInputModule board =
                            (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (board != null) {
                        board.refreshBoard();
                    }
                } else {
                    KeyboardPrefs.setOneHandEnabled(Boolean.FALSE);
                    LatinIME.getInstance().getKeyboardSwitcher().reloadKeyboard();
                    KeyboardUtils.openBoard(PanelType.BOARD_INPUT);
                    BoardInputModule board =
                            (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (board != null) {
                        board.resetBoardLayout();
                    }
                }
                break;

            case "float":
                if (auto) {
                    FloatingKeyboardManager.getInstance().setFloatingEnabled(true);
                } else {
                    FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
                }
                break;

            case "split":
                KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                KeyboardLoader loader = KeyboardUtils.getBoardPresenter();
                if (auto) {
                    prefs.setLandscapeSeparate(true);
                    KeyboardRefresher.refresh();
                } else {
                    prefs.setLandscapeSeparate(false);
                    KeyboardRefresher.refresh();
                }
                if (loader != null) {
                    loader.reload();
                }
                break;

            case "normal":
            default:
                break;
        }

        if (auto) {
            cachedMode = null;
        }
    }
}

/*
 * Static notifier for selector changes: notifySelectorChanged reloads the selector bar board if it
 * is active, then calls the single registered listener. setListener replaces any earlier listener,
 * and setting null stops the calls.
 */
package zallerio.selector;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;

public abstract class ZalleRioSelectorBarHelper {
    private static ZalleRioSelectorListener listener;

    public static final ZalleRioSelectorListener getListener() {
        return listener;
    }

    public static final void setListener(ZalleRioSelectorListener listener) {
        ZalleRioSelectorBarHelper.listener = listener;
    }

    public static final void notifySelectorChanged() {
        if (KeyboardUtils.isBoardActive(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR)) {
            KeyboardUtils.reloadBoard(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR);
        }
        ZalleRioSelectorListener selectorListener = listener;
        if (selectorListener != null) {
            selectorListener.onSelectorChanged();
        }
    }
}

package zallerio.selector;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;

public abstract class ZalleRioSelectorBarHelper {
    /**
     * Only one listener is held; setListener replaces any earlier one.
     */
    private static SelectorListener listener;

    public static final SelectorListener getListener() {
        return listener;
    }

    public static final void setListener(SelectorListener listener) {
        ZalleRioSelectorBarHelper.listener = listener;
    }

    /**
     * The selector bar board is reloaded only while it is active. The listener is then told, if
     * one is set.
     */
    public static final void notifySelectorChanged() {
        if (KeyboardUtils.isBoardActive(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR)) {
            KeyboardUtils.reloadBoard(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR);
        }
        SelectorListener selectorListener = listener;
        if (selectorListener != null) {
            selectorListener.notifySelectorChanged();
        }
    }
}

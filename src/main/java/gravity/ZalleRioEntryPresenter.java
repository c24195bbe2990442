/*
 * Binds the toolbar entry that toggles the EXTRA_COOL_FONT_SELECTOR_BAR panel and keeps its icon
 * in step with that panel. A click while the panel is active notifies the selector bar and applies
 * ZalleRioManager's "default" font. Otherwise the click opens the panel, reloads the menu board
 * and marks the icon selected. The listener handed to ZalleRioSelectorBarHelper at bind refreshes
 * the icon whenever the selector changes.
 */
package gravity;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.StorageUtil;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import app.popup2.PopupManager;
import ads.AnalyticsLogger;
import ads.ForegroundState;
import zallerio.selector.ZalleRioSelectorBarHelper;
import zallerio.selector.ZalleRioSelectorListener;
import lanberen.ZalleRioManager;
import zalvanor.ZalvaNorPopup;

public class ZalleRioEntryPresenter extends EntryPresenter {
    private AppCompatImageView iconView;
    private ZalleRioSelectorListener zalleRioListener = new ZalleRioSelectorListener() {
        @Override
        public void onSelectorChanged() {
            // The icon is chosen from the panel's current state, not a stored flag, so it matches
            // however the bar was opened or closed.
            if (KeyboardUtils.isBoardActive(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR)) {
                iconView.setImageResource(R.drawable.ic_keyboard_zallerio_selected);
            }else{
                iconView.setImageResource(R.drawable.ic_keyboard_zallerio);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        private void logZalleRioClick() {
            AnalyticsLogger.getInstance().logEvent("toolbar_zallerio_click", 2);
        }

        @Override
        public void onClick(View view) {
            // While ForegroundState reports active the click does nothing, and no analytics event
            // is logged.
            if (ForegroundState.isForegroundActive()) {
                return;
            }
            if (PopupManager.getInstance().isShowing(ZalvaNorPopup.class)) {
                PopupManager.getInstance().dismissPopup();
            }

            if (KeyboardUtils.isBoardActive(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR)) {
                ZalleRioSelectorBarHelper.notifySelectorChanged();
                iconView.setImageResource(R.drawable.ic_keyboard_zallerio);
                ZalleRioManager.getInstance().applyFont(helper.getContext(), ZalleRioManager.getInstance().getFontByName("default"));
            } else {
                // The toast appears only until the "zallerio_toast" flag is stored, which happens
                // right after the first showing.
                if(!StorageUtil.getBoolean("zallerio_toast",false)){
                    Toast.makeText(helper.getContext(),helper.getContext().getString(R.string.zallerio_toast), Toast.LENGTH_LONG).show();
                    StorageUtil.putBoolean("zallerio_toast",true);
                }
                KeyboardUtils.openBoard(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR);
                KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
                iconView.setImageResource(R.drawable.ic_keyboard_zallerio_selected);
            }
            // Logged once per handled click, in either branch.
            logZalleRioClick();
        }
    };

    @Override
    public void bindModel(EntryModel entryModel) {
        helper.clicked(clickListener);
        // iconView must be set before setListener below, because the selector listener writes to
        // it.
        iconView = (AppCompatImageView) helper.find(R.id.entryIV).getView();
        ZalleRioSelectorBarHelper.setListener(zalleRioListener);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
    }
}

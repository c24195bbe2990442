/*
 * Binds the clipboard toolbar entry. It tints the entry's icon with the theme's "colorSuggested"
 * value, and on click it opens the clipboard board and logs a "toolbar_clipboard" analytics event.
 */
package gravity;

import app.theme.ThemeManager;

import ads.AnalyticsLogger;
import ads.ForegroundState;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import app.popup2.PopupManager;
import zallerio.selector.ZalleRioSelectorBarHelper;
import zalvanor.ZalvaNorPopup;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ClipboardEntryPresenter extends EntryPresenter {

    @Override
    public void bindModel(EntryModel entryModel) {
        // The tint falls back to 0 when the theme has no "colorSuggested" value.
        // ColorStateList.valueOf applies that one colour to every state.
        ImageViewCompat.setImageTintList((AppCompatImageView) helper.find(R.id.entryIV).getView(),
                ColorStateList.valueOf(ThemeManager.getInstance().getInt("colorSuggested", 0)));
        helper.clicked(view -> {
            onClipboardClick(view);
        });
    }

    /**
     * Ignored while ForegroundState reports active. A showing ZalvaNorPopup is dismissed first,
     * and the selector is notified before the clipboard board opens.
     */
    private static void onClipboardClick(View view) {
        if (ForegroundState.isForegroundActive()) {
            return;
        }
        if (PopupManager.getInstance().isShowing(ZalvaNorPopup.class)) {
            PopupManager.getInstance().dismissPopup();
        }
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        KeyboardUtils.openBoard(PanelType.BOARD_CLIPBOARD);
        // The event is logged only after the board has been asked to open, so clicks ignored above
        // are not counted.
        AnalyticsLogger.getInstance().logEvent("toolbar_clipboard", 2);
    }

}

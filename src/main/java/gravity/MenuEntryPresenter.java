/*
 * Binds the menu toolbar entry, whose red dot is hidden on bind and again on each handled click. A
 * click dismisses a showing ZalvaNorPopup and logs "keyboard_menu_enter". It then lets
 * PushMsgManager check saved messages for the current editor's app package, opens the menu board
 * and posts a TaggedValue with value 3.
 */
package gravity;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.ForegroundState;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.popup2.PopupManager;
import zallerio.selector.ZalleRioSelectorBarHelper;
import zalvanor.ZalvaNorPopup;
import push.PushMsgManager;

import org.greenrobot.eventbus.EventBus;

public class MenuEntryPresenter extends EntryPresenter {
    private final View.OnClickListener clickListener = (view) -> {
        onMenuClick(view);
    };

    @Override
    public void bindModel(EntryModel model) {
        helper.clicked(clickListener);
        helper.find(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
    }

    private void onMenuClick(View view) {
        // Clicks are ignored while ForegroundState reports active, leaving the dot and the board
        // untouched.
        if (ForegroundState.isForegroundActive()) {
            return;
        }
        if (PopupManager.getInstance().isShowing(ZalvaNorPopup.class)) {
            PopupManager.getInstance().dismissPopup();
        }
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        AnalyticsLogger.getInstance().logEvent("keyboard_menu_enter", 2);

        EditorInfo latinEditorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        // With no current EditorInfo the message check is skipped, but the board still opens.
        if (latinEditorInfo != null) {
            PushMsgManager.getInstance().checkSavedMsgByAppChange(latinEditorInfo.packageName);
        }
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        EventBus.getDefault().post(new TaggedValue(3));
        helper.find(R.id.entry_red_dot).setVisibility(View.INVISIBLE);
    }
}

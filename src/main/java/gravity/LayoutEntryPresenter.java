/*
 * Binds the toolbar entry that, on click, notifies the selector bar and opens the layout board.
 * Unlike several sibling entries, it makes no foreground or popup check first.
 */
package gravity;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import zallerio.selector.ZalleRioSelectorBarHelper;

public class LayoutEntryPresenter extends EntryPresenter {
    private View.OnClickListener clickListener = view -> openLayoutBoard(view);

    @Override
    public void bindModel(EntryModel model) {
        helper.clicked(clickListener);
    }

    private static void openLayoutBoard(View view) {
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        KeyboardUtils.openBoard(PanelType.BOARD_LAYOUT);
    }
}

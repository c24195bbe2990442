/*
 * Binds the toolbar entry that hides the soft keyboard through the running LatinIME instance when
 * clicked.
 */
package gravity;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class HideKeyboardEntryPresenter extends EntryPresenter {
    private View.OnClickListener hideListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When no LatinIME instance exists the click does nothing. Flags 0 and a null result
            // receiver request a plain hide.
            if (LatinIME.getInstance() != null) {
                LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
            }
        }
    };

    @Override
    public void bindModel(EntryModel model) {
        helper.clicked(hideListener);
    }
}

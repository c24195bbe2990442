/*
 * Casts each bound object to EntryModel for the subclass's bindModel; onUnbind does nothing unless
 * a subclass overrides it.
 */
package gravity;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.view.binding.ViewBinding;

public abstract class EntryPresenter extends ViewBinding {

    @Override
    protected void onBind(Object obj) {
        bindModel((EntryModel) obj);
    }

    @Override
    protected void onUnbind() {
    }

    public abstract void bindModel(EntryModel entryModel);
}

package app.synezo;

import app.view.binding.ViewBinding;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

/**
 * Binds SyneZoModel to View.
 */
public abstract class SyneZoBinder extends ViewBinding {
    // Default check data type and binds
    @Override
    protected void onBind(Object data) {
        // Data that is not a SyneZoModel, null included, is skipped and bindSyneZo is not
        // called.
        if (data instanceof SyneZoModel) {
            SyneZoModel syneZoModel = (SyneZoModel) data;
            bindSyneZo(syneZoModel);
        }
    }

    protected abstract void bindSyneZo(SyneZoModel syneZoModel);

    @Override
    protected void onUnbind() {

    }
}

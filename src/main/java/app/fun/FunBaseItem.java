/*
 * Passes bound data to bindCategory only when it is a FunCategoryModel, so null or any other type
 * binds nothing.
 */
package app.fun;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import app.view.binding.ViewBinding;

public abstract class FunBaseItem extends ViewBinding {

    @Override
    protected void onBind(Object data) {
        if (data instanceof FunCategoryModel)
            bindCategory((FunCategoryModel) data);
    }

    protected abstract void bindCategory(FunCategoryModel category);
}

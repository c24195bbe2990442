/*
 * Base for bottom-bar presenters. Binding casts the model to FunModel and hands it to bindModel,
 * whose default makes this object the click handler of the fun_bottom_image view.
 */
package taldalia;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.view.binding.ViewBinding;

public abstract class FunPresenterBase extends ViewBinding implements View.OnClickListener {

    @Override
    protected void onBind(Object model) {
        this.bindModel((FunModel) model);
    }

    @Override
    protected void onUnbind() {

    }

    public void bindModel(FunModel model) {
        helper.id(R.id.fun_bottom_image).clicked(this);
    }

}

/*
 * Binding that makes its whole view clickable: each bind sets one shared wrapper that plays a
 * pulse animation on the view and then passes the click on to the listener given at construction,
 * skipping that step when the listener is null.
 */
package app.synezo;

import android.view.View;

import app.core.ViewAnimations;
import app.view.binding.ViewBinding;

public class ClickableItemHolder extends ViewBinding {
    private View.OnClickListener clickWrapper;

    public ClickableItemHolder(View.OnClickListener listener) {
        clickWrapper = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.pulse(v);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    @Override
    protected void onBind(Object data) {
        this.helper.asView().setOnClickListener(clickWrapper);
    }

    @Override
    protected void onUnbind() {

    }

}

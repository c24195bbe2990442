/*
 * Wraps a popup's root view and makes it clickable but never focusable. Subclasses reach the view
 * through getView.
 */
package keyboard.popup;

import android.view.View;

public class NonFocusableView {

    private final View view;

    public NonFocusableView(View view) {
        this.view = view;
        view.setClickable(true);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public View getView() {
        return view;
    }
}

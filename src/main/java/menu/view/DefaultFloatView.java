/*
 * Floating popup whose content is a CursorSelectorPanel view created for the given context.
 */
package menu.view;

import android.content.Context;
import android.view.View;

import keyboard.popup.CursorSelectorPanel;
import keyboard.popup.NonFocusableView;
import popup3.BasePopup;

public class DefaultFloatView extends BasePopup {

    @Override
    protected View createContentView(Context context) {
        NonFocusableView view = CursorSelectorPanel.create(context);
        return view.getView();
    }

}

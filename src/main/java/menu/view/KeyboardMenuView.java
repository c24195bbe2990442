/*
 * Floating popup that shows the layout menu, built from the running LatinIME instance rather than
 * the passed context, and logs an analytics event each time its view is created.
 */
package menu.view;

import android.content.Context;
import android.view.View;

import ads.AnalyticsLogger;
import keyboard.popup.LayoutMenuPopup;
import keyboard.popup.NonFocusableView;
import popup3.BasePopup;

import com.android.inputmethod.latin.LatinIME;

public class KeyboardMenuView extends BasePopup {

    @Override
    protected View createContentView(Context context) {
        NonFocusableView view = LayoutMenuPopup.create(LatinIME.getInstance());
        AnalyticsLogger.getInstance().logEvent("keyboard_menu_setting_layout", 2);
        return view.getView();
    }
}

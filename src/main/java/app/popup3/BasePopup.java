/*
 * Base for popups that PopupManager creates and shows: subclasses build popupWindow in create and
 * display it in show, while dismiss closes that window, unregisters the popup from PopupManager
 * and drops the window so isShowing turns false.
 */
package app.popup3;

import android.content.Context;
import android.view.View;

public abstract class BasePopup {
    protected DragDismissPopupWindow popupWindow;

    protected abstract void create(Context context);
    protected abstract void show(View anchor);

    protected void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PopupManager.getInstance().remove(this);
        this.popupWindow = null;
    }

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        } else {
            return popupWindow.isShowing();
        }
    }
}

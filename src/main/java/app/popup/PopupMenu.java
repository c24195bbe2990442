/*
 * Contract for a popup menu whose view is built into a container, then shown, checked and
 * dismissed.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface PopupMenu {
    boolean isShowing();
    View createView(Context context, ViewGroup container);
    void setListener(PopupMenuController.MenuListener l);
    void dismiss();

    void show();
}

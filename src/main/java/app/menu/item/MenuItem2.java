/*
 * Menu entry contract: view creation from an inflater, a title, a click listener, and click and
 * dismiss hooks.
 */
package app.menu.item;

import android.view.LayoutInflater;
import android.view.View;

public interface MenuItem2 {
    void onClick();
    void onDismiss();
    View createView(LayoutInflater inflater);
    ClickListener getClickListener();
    String getTitle();
}

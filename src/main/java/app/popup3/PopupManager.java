/*
 * Singleton registry of popups. show creates and records a popup the first time it sees it, later
 * calls only reshow it, and BasePopup.dismiss removes entries again.
 */
package app.popup3;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {

    private static PopupManager instance = new PopupManager();

    private List popups = new ArrayList<>();

    private PopupManager() {}

    public static PopupManager getInstance() {
        return instance;
    }

    public void dismiss(BasePopup popup) {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void dismissAll() {
        if (popups == null || popups.size() <= 0) {
            return;
        }
        // Iterates a copy because each popup's dismiss calls remove on popups, which would change
        // the list mid-loop.
        List<BasePopup> dismissList = new ArrayList<>();
        dismissList.addAll(popups);
        for (BasePopup popup : dismissList) {
            if (popup != null) {
                popup.dismiss();
            }
        }
        dismissList.clear();
        popups.clear();
    }

    public List getPopups() {
        return popups;
    }

    public void remove(BasePopup popup) {
        if (popup != null) {
            popups.remove(popup);
        }
    }

    public void show(View anchor, BasePopup popup) {
        if (anchor == null || popup == null) {
            return;
        }
        // A known popup keeps its created window; show is skipped while it is already visible.
        if (popups.contains(popup)) {
            if (popup.isShowing()) {
                return;
            }
            popup.show(anchor);
        } else {
            // create builds the window from the anchor's context before show uses it, and the
            // popup is recorded only afterward.
            popup.create(anchor.getContext());
            popup.show(anchor);
            popups.add(popup);
        }
    }
}

/*
 * PopupWindow that notifies one optional listener before each dismiss and ignores show requests
 * whose parent is not attached to a window.
 */
package app.popup3;

import android.view.View;
import android.widget.PopupWindow;

public class DragDismissPopupWindow extends PopupWindow {

    private DragDismissPopupWindow.OnDismissListener dismissListener;

    public DragDismissPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs before super.dismiss, so the window still reports isShowing as true
        // inside it.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Without a window token the parent has no window yet, so the call shows nothing.
        if (parent != null && parent.getWindowToken() != null) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}

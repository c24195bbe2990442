/*
 * Hint popup with a close button, shown at the bottom center of the anchor's window. newInstance
 * replaces a static instance on each call, and PopupManager runs create and then show. The close
 * button, or the window's own dismiss listener, clears that static again.
 */
package app.popup3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class HintPopup extends BasePopup implements
        View.OnClickListener {

    /**
     * Holds the popup from the latest newInstance call and is set to null when that popup is
     * dismissed.
     */
    private static HintPopup instance;

    private View hintView;

    private HintPopup() {}

    public static HintPopup newInstance() {
        instance = new HintPopup();
        return instance;
    }

    @Override
    protected void dismiss() {
        // Runs the base dismissal first, which closes the window and leaves PopupManager's list,
        // then forgets the static instance.
        super.dismiss();
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    protected void create(Context context) {
        createView(context);
        // The window is built after createView, so it wraps the inflated hint view. Outside
        // touches can close it, and INPUT_METHOD_NOT_NEEDED keeps it from interacting with the
        // soft input.
        popupWindow = new DragDismissPopupWindow(hintView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the static only if it still points at this popup, so a newer instance
                // created in the meantime is kept.
                if (instance == HintPopup.this) {
                    instance = null;
                }
            }
        });
    }

    @Override
    protected void show(View anchor) {
        // Shows nothing before create has run or while the window is already visible.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        if (anchor == null) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public View createView(Context context) {
        hintView = LayoutInflater.from(context).inflate(R.layout.emoji_hint_popup, null);
        hintView.findViewById(R.id.popup3_close).setOnClickListener(this);
        return hintView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popup3_close) {
            dismiss();
        }
    }
}

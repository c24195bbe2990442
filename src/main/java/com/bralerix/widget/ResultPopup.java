package com.bralerix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.popup3.BasePopup;
import app.popup3.DragDismissPopupWindow;

/** A small popup over the screen that tells the result of an action, such as cleared data. */
public class ResultPopup extends BasePopup {

    private TextView messageView;
    private CharSequence message = "";

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void create(Context context) {
        messageView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        messageView.setText(message);
        popupWindow = new DragDismissPopupWindow(messageView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.neon_dialog_bg_color)));
    }

    @Override
    protected void show(View anchor) {
        if (popupWindow == null || popupWindow.isShowing() || anchor == null) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}

/*
 * Base for dialog fragments that inflate a layout into an AlertDialog and report button presses
 * through a listener. onCreate caches the activity and resources. onCreateDialog inflates
 * getLayoutRes(), lets the subclass bind the view, builds through customizeBuilder and then
 * applyButtons, and blocks cancel on outside touch. When shouldAutoDismiss() is true, a timer
 * starts once the dialog shows, and it calls the dismiss listener and then closes the dialog.
 */
package sticker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    private ButtonListener listener;
    private DismissListener dismissListener;

    protected Activity activity;
    protected Resources resources;
    protected AlertDialog dialog;

    /**
     * Subclasses that return true must also give a delay through getAutoDismissDelay; the default
     * 0 would close the dialog as soon as it shows.
     */
    public boolean shouldAutoDismiss() {
        return false;
    }

    protected AlertDialog.Builder buildDialog(View view) {
        // customizeBuilder runs first and applyButtons second, so applyButtons always sees the
        // builder after customization.
        return applyButtons(customizeBuilder(new AlertDialog.Builder(getActivity()).setView(view)));
    }

    /**
     * Milliseconds; read only when shouldAutoDismiss() returns true.
     */
    public int getAutoDismissDelay() {
        return 0;
    }

    public abstract int getLayoutRes();

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    protected AlertDialog.Builder applyButtons(AlertDialog.Builder builder) {
        return builder;
    }

    protected AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        return builder;
    }

    protected void onBindView(View view) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
        // onCreate caches these fields, and subclasses read them in onBindView and the builder
        // hooks, which run later in onCreateDialog.
        activity = getActivity();
        resources = getResources();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent and not attached, so the AlertDialog becomes the view's parent
        // through setView.
        View view = LayoutInflater.from(activity).inflate(getLayoutRes(), null, false);
        onBindView(view);
        dialog = buildDialog(view).create();
        dialog.setCanceledOnTouchOutside(false);
        if (shouldAutoDismiss()) {
            // The delay starts counting when the dialog is shown, not when it is created.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The no-argument Handler binds to the looper of the thread delivering onShow.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A dialog closed before the delay expires skips both the listener and
                            // the dismiss. When it is still open, the listener is told first and
                            // the dialog is closed afterwards.
                            if (BaseDialogFragment.this.dialog.isShowing()) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                                BaseDialogFragment.this.dialog.dismiss();
                            }
                        }
                    }, getAutoDismissDelay());
                }
            });
        }
        return dialog;
    }

    /**
     * Forwards a positive button press to the ButtonListener; with no listener set the press does
     * nothing.
     */
    protected class PositiveClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onPositive();
            }
        }
    }

    /**
     * Forwards a negative button press to the ButtonListener; with no listener set the press does
     * nothing.
     */
    protected class NegativeClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onNegative();
            }
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ButtonListener {
        void onPositive();
        void onNegative();
    }
}

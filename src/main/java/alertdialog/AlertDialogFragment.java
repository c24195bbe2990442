/*
 * Shows a one-message alert with an optional confirm button as a dialog fragment. Callers use the
 * static factory's show(), which puts the message and button text in the arguments bundle, logs an
 * analytics event, attaches the listener and shows the fragment by tag. onCreateDialog reads those
 * arguments back to build a FragmentBoundDialog, and onStart then widens its window. Pressing the
 * button calls the listener's onConfirm before the dialog is dismissed.
 */
package alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.base.SafeDialogFragment;

public final class AlertDialogFragment extends SafeDialogFragment {
   private static final String messageKey = "message";
   private static final String positiveTextKey = "positive_text";
   /**
    * Instances are built through this factory, whose constructor is private.
    */
   public static final AlertDialogFragment.Factory factory = new AlertDialogFragment.Factory();
   /**
    * Optional; when null, the button only dismisses. The listener is kept in this field alone, not
    * in the arguments bundle.
    */
   private AlertDialogFragment.DismissListener listener;

   public static final String getMessageKey() {
      return messageKey;
   }

   public static final String getPositiveTextKey() {
      return positiveTextKey;
   }

   private final View inflateContentView() {
      return View.inflate(this.getContext(), R.layout.dialog_alert, null);
   }

   /**
    * The listener runs first, while the dialog is still showing, and the dismiss follows.
    */
   private static final void onPositiveClick(AlertDialogFragment fragment, FragmentBoundDialog dialog, View it) {
      fragment.notifyConfirmed();
      dialog.dismiss();
   }

   private final void notifyConfirmed() {
      AlertDialogFragment.DismissListener current = this.listener;
      if(current != null) {
         current.onConfirm();
      }

   }

   public final void setListener(AlertDialogFragment.DismissListener listener) {
      this.listener = listener;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = this.getArguments();
      // Arguments are required, but each key falls back to an empty string when it is absent.
      if(args == null) {
         throw new IllegalArgumentException("title, message, negativeText and positiveText not set");
      } else {
         String message = args.getString(messageKey, "");
         String positiveText = args.getString(positiveTextKey, "");
         FragmentActivity context = this.getActivity();
         if(context == null) {
            throw new IllegalStateException("activity is null");
         } else {
            FragmentBoundDialog dialog = new FragmentBoundDialog(context, R.style.MyDialog);
            // Binding makes the dialog's dismiss() dismiss this fragment as well.
            dialog.bindFragment(this);
            View contentView = this.inflateContentView();
            dialog.setContentView(contentView);
            TextView tvMessage = (TextView)contentView.findViewById(R.id.tvMessage);
            TextView btnPositive = (TextView)contentView.findViewById(R.id.btnOk);
            tvMessage.setText(message);
            // An empty or missing button text hides the button, so the dialog then has no confirm
            // action and no click listener.
            if(!TextUtils.isEmpty(positiveText)) {
               btnPositive.setText(positiveText);
               btnPositive.setOnClickListener(view -> onPositiveClick(this, dialog, view));
            } else {
               btnPositive.setVisibility(View.GONE);
            }

            return dialog;
         }
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // The metrics keep their default values unless the activity, window manager and display are
      // all present.
      DisplayMetrics dm = new DisplayMetrics();
      Activity activity = this.getActivity();
      if(activity != null) {
         WindowManager windowManager = activity.getWindowManager();
         if(windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if(display != null) {
               display.getMetrics(dm);
            }
         }
      }

      Dialog dialog = this.getDialog();
      if(dialog != null) {
         Window window = dialog.getWindow();
         if(window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if(lp != null) {
               int oriHeight = lp.height;
               // The width is 88% of the screen width, truncated by the int cast: a 1080 px wide
               // display gives 950.4, so 950 px. The height keeps the window's current value.
               double width = dm.widthPixels * 0.88;
               dialog = this.getDialog();
               if(dialog != null) {
                  Window win = dialog.getWindow();
                  if(win != null) {
                     win.setLayout((int)width, oriHeight);
                  }
               }
            }
         }
      }

   }

   public static final class Factory {
      private Factory() {
      }

      private final AlertDialogFragment createInstance(String message, String positiveText) {
         AlertDialogFragment fragment = new AlertDialogFragment();
         Bundle args = new Bundle();
         args.putString(AlertDialogFragment.getMessageKey(), message);
         args.putString(AlertDialogFragment.getPositiveTextKey(), positiveText);
         fragment.setArguments(args);
         return fragment;
      }

      public final AlertDialogFragment show(String message, String positiveText, AlertDialogFragment.DismissListener listener, FragmentManager fragmentManager, String tag) {
         AlertDialogFragment dialog = this.createInstance(message, positiveText);
         // The event is logged on every call, before the fragment is shown.
         AnalyticsLogger.getInstance().logEvent("icon_detail_permissions_show", 2);
         dialog.setListener(listener);
         dialog.showSafely(fragmentManager, tag);
         return dialog;
      }
   }

   /**
    * A concrete class with an empty onConfirm, so callers override only what they need.
    */
   public static class DismissListener {
      public void onConfirm() {
      }
   }
}

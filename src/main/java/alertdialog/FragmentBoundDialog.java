/*
 * Dialog that also dismisses its bound DialogFragment when dismissed, allowing state loss. The
 * fragment is held through a weak reference. Any cancel, dismiss or show listener or message set
 * on the dialog is discarded.
 */
package alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public final class FragmentBoundDialog extends Dialog {
   private WeakReference<DialogFragment> fragmentRef;

   public FragmentBoundDialog(Context context, int themeResId) {
      super(context, themeResId);
   }

   public final void bindFragment(DialogFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
   }

   @Override
   public void dismiss() {
      super.dismiss();

      // Errors here are swallowed. After a pass that completes, the reference is cleared, so later
      // dismiss calls reach only the dialog.
      try {
         WeakReference<DialogFragment> ref = this.fragmentRef;
         if(ref != null) {
            DialogFragment fragment = ref.get();
            if(fragment != null) {
               fragment.dismissAllowingStateLoss();
            }
         }

         this.fragmentRef = null;
      } catch (Exception e) {
      }

   }

   /**
    * This setter and the four below discard their argument.
    */
   @Override
   public void setCancelMessage(Message msg) {
   }

   @Override
   public void setDismissMessage(Message msg) {
   }

   @Override
   public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
   }

   @Override
   public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
   }

   @Override
   public void setOnShowListener(DialogInterface.OnShowListener listener) {
   }
}

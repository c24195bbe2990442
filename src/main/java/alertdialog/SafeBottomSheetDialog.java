/*
 * Bottom sheet dialog that opens fully expanded on each start and swallows any exception thrown
 * while dismissing.
 */
package alertdialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SafeBottomSheetDialog extends BottomSheetDialog {
   public SafeBottomSheetDialog(Context context) {
      super(context);
   }

   @Override
   public void dismiss() {
      // An exception from the framework dismiss is dropped, so it never reaches the caller.
      try {
         super.dismiss();
      } catch (Exception e) {
      }

   }

   @Override
   protected void onStart() {
      super.onStart();
      BottomSheetBehavior behavior = this.getBehavior();
      // The sheet opens fully expanded on every start.
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
   }
}

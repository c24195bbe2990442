/*
 * Shows a guide bottom sheet inflated from PhoneListGuideDialogBinding. When the dialog is
 * created, its sheet is put into the expanded state and a show listener is attached. Once the
 * dialog appears, that listener removes the dim and the backgrounds so the sheet sits on a
 * transparent window, lets outside taps cancel it, and loads a guide picture into its image view
 * through Glide.
 */
package phoneshow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import basedialog.BaseBindingBottomSheetDialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.PhoneListGuideDialogBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.core.DensityUtils;

public final class PhoneGuideDialog extends BaseBindingBottomSheetDialogFragment<PhoneListGuideDialogBinding> {
    /**
     * Any dialog that is not a BottomSheetDialog is left untouched. Each window or view lookup may
     * return null, and each of those steps is skipped on its own without stopping the rest.
     */
    private static final void applyBottomSheetStyle(Dialog dialog, DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog;
        if (dialogInterface instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        } else {
            bottomSheetDialog = null;
        }
        if (bottomSheetDialog != null) {
            Window window = bottomSheetDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // A dim amount of 0 leaves the content behind the sheet at full brightness.
                attributes.dimAmount = 0.0f;
                window.setAttributes(attributes);
            }
            FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                // With the container background cleared here and the window painted transparent
                // just below, only the binding's own layout draws a backdrop.
                frameLayout.setBackground(null);
            }
            Window window2 = bottomSheetDialog.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            // The picture is loaded only when the layout holds this image view and the dialog has
            // a context.
            ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.iv_phone_right);
            if (imageView != null) {
                Context context = dialog.getContext();
                if (context != null) {
                    // The target size is 120 by 220 dp and the corner radius is 8 dp, each
                    // converted through DensityUtils using the application context. The center
                    // crop in optionalTransform applies only when the loaded resource is an
                    // animated WebP drawable. The trailing 0 is the margin of
                    // RoundedCornersTransformation.
                    Glide.with(context).load(R.drawable.iv_phone_guide_right).override(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 120.0f), DensityUtils.dpToPx(AppContext.getInstance().getContext(), 220.0f)).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).transform(new RoundedCornersTransformation(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 8.0f), 0)).into(imageView);
                }
            }
        }
    }

    @Override
    protected PhoneListGuideDialogBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return PhoneListGuideDialogBinding.inflate(inflater, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogOnCreateDialog = super.onCreateDialog(savedInstanceState);
        // Styling runs on show, once the dialog's views can be looked up by id.
        dialogOnCreateDialog.setOnShowListener(dialogInterface -> applyBottomSheetStyle(dialogOnCreateDialog, dialogInterface));
        // opened whole: on a short (turned) screen the collapsed sheet shows only its title
        ((BottomSheetDialog) dialogOnCreateDialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialogOnCreateDialog;
    }
}

/*
 * Shows a guide as a bottom sheet whose content comes from a generated binding, and restyles the
 * sheet whenever it is shown. onCreateDialog takes the dialog built by the superclass and
 * registers a show listener. That listener passes the dialog and the shown interface to
 * styleBottomSheet. styleBottomSheet removes the dim, clears the sheet and window backgrounds,
 * lets an outside touch cancel the sheet, and loads a drawable into the sheet's image view through
 * Glide.
 */
package app.base;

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

import app.binding.GalriLiaGuideDialogBinding;
import app.core.DensityUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.ui.BaseBindingFragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class GalriLiaDialogFragment extends BaseBindingFragment<GalriLiaGuideDialogBinding> {

    @Override
    protected GalriLiaGuideDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return GalriLiaGuideDialogBinding.inflate(inflater, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // An OnShowListener fires on every show, so the styling is re-applied each time the dialog
        // appears. The lambda also captures dialog so its context is available for the image
        // request.
        dialog.setOnShowListener(d -> styleBottomSheet(dialog, d));
        return dialog;
    }

    private static void styleBottomSheet(Dialog this_apply, DialogInterface it) {
        // Any interface that is not a BottomSheetDialog leaves bottomSheet null, and the method
        // then does nothing.
        BottomSheetDialog bottomSheet =
                (it instanceof BottomSheetDialog) ? (BottomSheetDialog) it : null;

        if (bottomSheet != null) {
            Window window = bottomSheet.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // A dimAmount of 0 leaves the screen behind the sheet undimmed. The edited params
                // only take effect once written back through setAttributes.
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }

            // design_bottom_sheet is the Material container that holds the sheet content. Clearing
            // its background lets the transparent window background below show through.
            FrameLayout bottomSheetInternal = bottomSheet.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetInternal != null) {
                bottomSheetInternal.setBackground(null);
            }

            // The window is read and null-checked again on its own. A transparent ColorDrawable
            // replaces the window's default background.
            Window window2 = bottomSheet.getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            bottomSheet.setCanceledOnTouchOutside(true);

            // If the shown layout has no iv_photo_shuffle view, no image request is made.
            ImageView imageView = bottomSheet.findViewById(R.id.iv_photo_shuffle);
            if (imageView != null) {
                // The context comes from the captured Dialog, because the DialogInterface
                // parameter has no getContext method.
                Context context = this_apply.getContext();
                // With no context, the load is skipped. In the request, optionalTransform
                // registers the center crop only for GIF results, and the trailing 0 passed to
                // RoundedCornersTransformation is its margin.
                if (context != null) {
                    // The request uses this_apply's context, while the numbers go through
                    // DensityUtils.dpToPx with the application context. 120 and 220 go to override,
                    // and 8 goes to the rounded corners along with 0.
                    Glide.with(context)
                            .load(R.drawable.iv_photo_shuffle)
                            .override(
                                    DensityUtils.dpToPx(
                                            AppContext.getInstance()
                                                    .getContext(),
                                            120f
                                    ),
                                    DensityUtils.dpToPx(
                                            AppContext.getInstance()
                                                    .getContext(),
                                            220f
                                    )
                            )
                            .optionalTransform(
                                    GifDrawable.class,
                                    new GifDrawableTransformation(new CenterCrop())
                            )
                            .transform(
                                    new RoundedCornersTransformation(
                                            DensityUtils.dpToPx(
                                                    AppContext.getInstance()
                                                            .getContext(),
                                                    8f
                                            ),
                                            0
                                    )
                            )
                            .into(imageView);
                }
            }
        }
    }
}

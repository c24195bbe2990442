/*
 * A dialog offering to unlock a sticker group through the reward flow of its RewardDialog base.
 * onCreateDialog reads the group from the arguments, builds a plain Dialog from a layout, loads
 * the group icon with Glide and wires the close and unlock buttons. onResume starts a floating
 * animation on the unlock button and resets the play and progress views. A tap on unlock stops
 * that animation and starts the reward. showWaitDialog and dismissWaitDialog swap in a spinning
 * progress view and stop it while the reward loads.
 */
package sticker.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bralerix.model.Sticker2;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import app.analytics2.RewardDialog;

import app.core.ViewAnimations;

public class UnlockByAdDialog extends RewardDialog<Sticker2.StickerGroup> implements View.OnClickListener {
    /**
     * Set only by readArguments; it stays null when the fragment has no arguments, and then no
     * icon is loaded.
     */
    private Sticker2.StickerGroup sticker;

    private View unlockButton;

    private View playButton;

    private View progressView;

    private ObjectAnimator animator;

    public UnlockByAdDialog() {
    }

    /**
     * The key must match the one createArguments writes. The group is also handed to the base
     * class as reward data.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            sticker = (Sticker2.StickerGroup) args.get("sticker_group");
            setRewardData(sticker);
        }
    }

    /**
     * Pairs with readArguments; pass the returned Bundle to setArguments before the dialog is
     * created.
     */
    public static Bundle createArguments(Sticker2.StickerGroup group){
        Bundle bundle = new Bundle();
        bundle.putParcelable("sticker_group", group);
        return bundle;
    }

    @Override
    protected void dismissWaitDialog() {
        super.dismissWaitDialog();
        if (progressView != null) {
            progressView.clearAnimation();
        }
    }

    @Override
    protected String getPlacement() {
        return "apply_reward";
    }

    @Override
    public void onRewardCancelled() {

    }

    @Override
    protected void showWaitDialog() {
        super.showWaitDialog();
        // The pivot sits at the view's centre, with 0.5 of its own width and height. Together with
        // the steps below it gives one full turn every 1000 ms, repeated without end at constant
        // speed.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Relies on playButton and progressView having been found in onCreateDialog.
        playButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.dialog_custom_theme_background_unlock_button) {
            // animator is still null if onResume has not yet run.
            if (animator != null) {
                animator.cancel();
            }
            if (unlockButton != null) {
                // Cancelling can stop the float in mid-motion, so the offset is reset to bring the
                // button back to its resting position.
                unlockButton.setTranslationY(0);
            }
            startReward();
        } else if (viewID == R.id.dialog_custom_theme_background_unlock_close_button) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        // A plain Dialog with the app's dialog style, not the AlertDialog used by
        // BaseDialogFragment.
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_sticker2_store_stickergroup_unlock_by_ad);
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        View closeButton = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_close_button);
        closeButton.setOnClickListener(this);

        if (sticker != null) {
            ImageView icon = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_icon);
            // The placeholder background shows until the image arrives; onResourceReady then
            // replaces it with a solid colour.
            icon.setBackgroundResource(R.drawable.sticker2_store_ad_placeholder);
            if (icon.getContext() != null) {
                Glide.with(icon.getContext()).load(sticker.icon)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its default handling of
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // getContext() is null once the fragment is detached, so a late
                                // load does not touch resources.
                                if (icon != null && getContext() != null) {
                                    icon.setBackgroundColor(getContext().getResources().getColor(R.color.sticker_store_add_dialog_icon_bg));
                                }
                                return false;
                            }
                        })
                        .into(icon);
            }
        }

        unlockButton = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_button);
        unlockButton.setOnClickListener(this);

        playButton = dialog.findViewById(R.id.play_btn);
        progressView = dialog.findViewById(R.id.play_progress);

        onToggle(true);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new animator is made on each resume and kept so that a tap on unlock can cancel it.
        animator = ViewAnimations.floatAnimator(unlockButton, true);
        // This puts back the idle state that showWaitDialog replaces, so returning from the reward
        // flow shows the play button again.
        playButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        progressView.clearAnimation();
    }
}

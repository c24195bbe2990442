/*
 * Holds typed references to the 23 child views of the phone_set_activity layout and to its
 * ConstraintLayout root, among them a video PlayerView, Lottie and progress indicators, and ad
 * views. inflate creates the tree unattached, optionally adds it to a parent and passes the root
 * to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first missing id. Only when all 23 are found does it cast the root and call the
 * private constructor; the binding keeps no state beyond these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class PhoneSetActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView acceptButton;
    @NonNull
    public final AdViewLayout adLayout;
    /**
     * Found under id cardView and distinct from adContainer.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView declineButton;
    /**
     * A FrameLayout found under fl_ad_container; the dinosaur layout gives that same id to a
     * CardView, so the id alone does not fix the type.
     */
    @NonNull
    public final FrameLayout adContainer;
    /**
     * Found under id fl_navigation and typed as ImageView.
     */
    @NonNull
    public final ImageView navigationButton;
    /**
     * Found under id iv_apply_complete.
     */
    @NonNull
    public final AppCompatImageView applyCompleteIcon;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView helpButton;
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final RatioImageView previewImage;
    /**
     * Lottie animation view found under id progress.
     */
    @NonNull
    public final LottieAnimationView progressAnimation;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * A second, separate ProgressBar, found under id progressLoading, while progressBar uses id
     * progressBar.
     */
    @NonNull
    public final ProgressBar progressLoading;
    @NonNull
    public final AppCompatTextView applyText;
    @NonNull
    public final AppCompatTextView freeWithAdText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final AppCompatTextView unlockText;
    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    @NonNull
    public final View applyActionBackground;
    /**
     * Found under id view_unlcok_action_bg, spelled exactly as in the layout.
     */
    @NonNull
    public final View unlockActionBackground;
    /**
     * A nested ConstraintLayout, separate from the root layout.
     */
    @NonNull
    public final ConstraintLayout vipLayout;
    /**
     * The PlayerView found under vv_background; the binding only holds the reference and attaches
     * no player to it.
     */
    @NonNull
    public final PlayerView backgroundVideo;
    /**
     * Private, so bind is the only caller, and every argument has been checked for null first.
     */
    private PhoneSetActivityBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView acceptButton, @NonNull AdViewLayout adLayout,
            @NonNull CardView cardView, @NonNull ImageView declineButton,
            @NonNull FrameLayout adContainer, @NonNull ImageView navigationButton,
            @NonNull AppCompatImageView applyCompleteIcon, @NonNull ImageView avatarImage,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView helpButton,
            @NonNull LinearLayout loadingLayout, @NonNull RatioImageView previewImage,
            @NonNull LottieAnimationView progressAnimation, @NonNull ProgressBar progressBar,
            @NonNull ProgressBar progressLoading, @NonNull AppCompatTextView applyText,
            @NonNull AppCompatTextView freeWithAdText, @NonNull TextView nameText,
            @NonNull AppCompatTextView unlockText, @NonNull View applyActionBackground,
            @NonNull View unlockActionBackground, @NonNull ConstraintLayout vipLayout,
            @NonNull PlayerView backgroundVideo) {
        this.rootLayout = rootLayout;
        this.acceptButton = acceptButton;
        this.adLayout = adLayout;
        this.cardView = cardView;
        this.declineButton = declineButton;
        this.adContainer = adContainer;
        this.navigationButton = navigationButton;
        this.applyCompleteIcon = applyCompleteIcon;
        this.avatarImage = avatarImage;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.loadingLayout = loadingLayout;
        this.previewImage = previewImage;
        this.progressAnimation = progressAnimation;
        this.progressBar = progressBar;
        this.progressLoading = progressLoading;
        this.applyText = applyText;
        this.freeWithAdText = freeWithAdText;
        this.nameText = nameText;
        this.unlockText = unlockText;
        this.applyActionBackground = applyActionBackground;
        this.unlockActionBackground = unlockActionBackground;
        this.vipLayout = vipLayout;
        this.backgroundVideo = backgroundVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes produce no LayoutParams at inflation time.
     */
    @NonNull
    public static PhoneSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneSetActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached because inflating with attach true would return the parent instead
        // of the layout root that bind needs.
        View root = inflater.inflate(R.layout.phone_set_activity, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneSetActivityBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break the exception names the view that
        // was missing.
        int id;
        missingId: {
            // Lookups follow a fixed order, so if accept and decline were both missing only accept
            // would be reported.
            id = R.id.accept;
            ImageView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.decline;
            ImageView declineButton = ViewBindings.findChildViewById(rootView, id);
            if (declineButton == null) {
                break missingId;
            }

            // A view under this id that is not a FrameLayout throws ClassCastException at this
            // assignment, not the NullPointerException below.
            id = R.id.fl_ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.fl_navigation;
            ImageView navigationButton = ViewBindings.findChildViewById(rootView, id);
            if (navigationButton == null) {
                break missingId;
            }

            id = R.id.iv_apply_complete;
            AppCompatImageView applyCompleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (applyCompleteIcon == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.iv_help;
            AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.previewIV;
            RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.progress;
            LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
            if (progressAnimation == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            AppCompatTextView applyText = ViewBindings.findChildViewById(rootView, id);
            if (applyText == null) {
                break missingId;
            }

            id = R.id.tv_free_with_ad;
            AppCompatTextView freeWithAdText = ViewBindings.findChildViewById(rootView, id);
            if (freeWithAdText == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_unlock;
            AppCompatTextView unlockText = ViewBindings.findChildViewById(rootView, id);
            if (unlockText == null) {
                break missingId;
        }

            id = R.id.view_apply_action_bg;
            View applyActionBackground = ViewBindings.findChildViewById(rootView, id);
            if (applyActionBackground == null) {
                break missingId;
            }

            id = R.id.view_unlcok_action_bg;
            View unlockActionBackground = ViewBindings.findChildViewById(rootView, id);
            if (unlockActionBackground == null) {
                break missingId;
            }

            id = R.id.vip_layout;
            ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
            if (vipLayout == null) {
                break missingId;
            }

            // The last lookup; reaching it means the other 22 children were found.
            id = R.id.vv_background;
            PlayerView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
            if (backgroundVideo == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout fails only after
            // every child lookup succeeded.
            return new PhoneSetActivityBinding((ConstraintLayout) rootView, acceptButton, adLayout,
                    cardView, declineButton, adContainer, navigationButton, applyCompleteIcon,
                    avatarImage, backButton, helpButton, loadingLayout, previewImage,
                    progressAnimation, progressBar, progressLoading, applyText, freeWithAdText,
                    nameText, unlockText, applyActionBackground, unlockActionBackground, vipLayout,
                    backgroundVideo);
        }
        // getResourceName returns the full name, in the form package:id/tv_unlock, which is
        // appended to the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception also escapes both inflate methods, since they return bind(root) directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the phone_call_detail_activity layout. The two inflate
 * overloads funnel into bind, which searches for sixteen child ids one after another. A missing
 * child aborts with an exception naming its id; otherwise the root and all found views go to the
 * private constructor. The root is private behind getRoot, and each child is a public final field
 * that never changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneCallDetailBinding implements ViewBinding {
    /**
     * Bound from R.id.accept.
     */
    public final ImageView acceptImage;
    public final AdViewLayout adLayout;
    /**
     * Bound from R.id.bg_mask and typed as a plain View, so bind needs no narrowing cast for it.
     */
    public final View bgMask;
    /**
     * Bound from R.id.vv_background, an ExoPlayer PlayerView. It is the last lookup in bind, so it
     * is checked only after every other child is found.
     */
    public final PlayerView backgroundVideo;
    /**
     * Bound from R.id.rv_button.
     */
    public final RecyclerView buttonList;
    /**
     * Bound from R.id.decline.
     */
    public final ImageView declineImage;
    /**
     * A FrameLayout here, while the parallax layout binds the same fl_ad_container id as a
     * CardView, so each layout needs its own field type.
     */
    public final FrameLayout flAdContainer;
    public final ImageView ivAvatar;
    public final AppCompatImageView ivClose;
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout loadingLayout;
    public final LinearLayout phoneGuide;
    public final CardView previewCard;
    /**
     * Bound from R.id.previewIV.
     */
    public final RatioImageView previewImage;
    /**
     * Bound from R.id.progress.
     */
    public final LottieAnimationView progressAnimation;
    public final TextView tvName;
    public final AppCompatTextView tvSave;

    /**
     * The covariant ConstraintLayout return spares callers a cast on the root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order follows bind's lookups, not the field list: the RecyclerView and
     * PlayerView come near the end although their fields are declared early. Several ImageView,
     * LinearLayout and TextView parameters share types, so a reordering mistake compiles silently.
     */
    private PhoneCallDetailBinding(ConstraintLayout constraintLayout, ImageView imageView, AdViewLayout adViewLayout, View view, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, CardView cardView, RatioImageView ratioImageView, LottieAnimationView lottieAnimationView, RecyclerView recyclerView, TextView textView, AppCompatTextView appCompatTextView, PlayerView playerView) {
        this.rootView = constraintLayout;
        this.acceptImage = imageView;
        this.adLayout = adViewLayout;
        this.bgMask = view;
        this.declineImage = imageView2;
        this.flAdContainer = frameLayout;
        this.ivAvatar = imageView3;
        this.ivClose = appCompatImageView;
        this.loadingLayout = linearLayout;
        this.phoneGuide = linearLayout2;
        this.previewCard = cardView;
        this.previewImage = ratioImageView;
        this.progressAnimation = lottieAnimationView;
        this.buttonList = recyclerView;
        this.tvName = textView;
        this.tvSave = appCompatTextView;
        this.backgroundVideo = playerView;
    }

    /**
     * With no parent, the root's layout_ attributes yield no LayoutParams until the caller
     * attaches the view.
     */
    public static PhoneCallDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always passes attach as false and adds the view afterwards only when attachToParent is true.
     * When attachToParent is true, viewGroup must not be null or addView throws a NullPointerException.
     */
    public static PhoneCallDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A non-null viewGroup still supplies LayoutParams for the root even though attachment is
        // deferred.
        View inflate = layoutInflater.inflate(R.layout.phone_call_detail_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i always holds the id of the lookup in progress, so the throw at the end reports the first
     * id that returned null; only success at all sixteen steps returns a binding.
     */
    public static PhoneCallDetailBinding bind(View view) {
        int i = R.id.accept;
        // A view found under the right id but of a different class throws ClassCastException at
        // its cast instead of the missing-view error.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.ad_layout;
            AdViewLayout adViewLayout = (AdViewLayout) ViewBindings.findChildViewById(view, i);
            if (adViewLayout != null) {
                i = R.id.bg_mask;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = R.id.decline;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.fl_ad_container;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                        if (frameLayout != null) {
                            i = R.id.iv_avatar;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView3 != null) {
                                i = R.id.iv_close;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                if (appCompatImageView != null) {
                                    i = R.id.loading_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout != null) {
                                        i = R.id.phone_guide;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (linearLayout2 != null) {
                                            i = R.id.previewCard;
                                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                                            if (cardView != null) {
                                                i = R.id.previewIV;
                                                RatioImageView ratioImageView = (RatioImageView) ViewBindings.findChildViewById(view, i);
                                                if (ratioImageView != null) {
                                                    i = R.id.progress;
                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                    if (lottieAnimationView != null) {
                                                        i = R.id.rv_button;
                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                        if (recyclerView != null) {
                                                            i = R.id.tv_name;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView != null) {
                                                                i = R.id.tv_save;
                                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                                                if (appCompatTextView != null) {
                                                                    i = R.id.vv_background;
                                                                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, i);
                                                                    if (playerView != null) {
                                                                        // The root is cast only on this success path, so a
                                                                        // non-ConstraintLayout root fails with
                                                                        // ClassCastException after every child has been
                                                                        // found.
                                                                        return new PhoneCallDetailBinding((ConstraintLayout) view, imageView, adViewLayout, findChildViewById, imageView2, frameLayout, imageView3, appCompatImageView, linearLayout, linearLayout2, cardView, ratioImageView, lottieAnimationView, recyclerView, textView, appCompatTextView, playerView);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if phone_guide is missing, the first eight lookups succeed and i is left at
        // R.id.phone_guide. The message then ends with its resource name, in the
        // package:id/phone_guide form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

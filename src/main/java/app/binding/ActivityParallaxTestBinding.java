/*
 * Holds typed references to the views of the activity_parallax_test layout, so callers reach each
 * view through a field instead of a repeated id search. Both inflate overloads end in bind. bind
 * looks up nineteen child ids in a fixed sequence and throws at the first one it cannot find.
 * Otherwise it passes the root and every found view to the private constructor. The root stays
 * private behind getRoot, while each child reference is a public final field set once and never
 * reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets generic screen code reach the root through getRoot without knowing
 * which layout it holds.
 */
public final class ActivityParallaxTestBinding implements ViewBinding {
    /**
     * Bound from R.id.ad_layout. Like every public view field here, it cannot be null, because
     * bind refuses to construct the binding when any lookup fails.
     */
    public final AdViewLayout adLayout;
    /**
     * Bound from R.id.tv_ad_loading.
     */
    public final TextView adLoadingText;
    /**
     * Bound from R.id.fl_ad_container, so the field name does not follow the id.
     */
    public final CardView adCard;
    /**
     * Bound from R.id.content_arrow.
     */
    public final ImageView arrowIcon;
    /**
     * Bound from R.id.content_author.
     */
    public final TextView authorText;
    public final TextView blockText;
    /**
     * Bound from R.id.wallpaper_close.
     */
    public final ImageView closeIcon;
    public final LinearLayout contentLayout;
    /**
     * Typed as a plain View, so any view class carrying R.id.content_mask satisfies bind without a
     * narrowing cast.
     */
    public final View contentMask;
    public final FrameLayout frameLayout;
    /**
     * Bound from R.id.iv_wallpaper_guide.
     */
    public final ImageView guideIcon;
    /**
     * Bound from R.id.content_info.
     */
    public final ImageView infoIcon;
    /**
     * Bound from R.id.wallpaper_guide_layout, a nested ConstraintLayout distinct from the root.
     */
    public final ConstraintLayout guideLayout;
    public final LinearLayout loadingLayout;
    /**
     * The view handed to bind, cast to ConstraintLayout; it is private and exposed only through
     * getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Bound from R.id.set.
     */
    public final TextView setText;
    /**
     * Bound from R.id.wallpaper_bg and typed as a plain View, like contentMask.
     */
    public final View wallpaperBg;
    /**
     * Bound from R.id.unlock_wallpaper.
     */
    public final FrameLayout unlockLayout;
    /**
     * Bound from R.id.progress.
     */
    public final LottieAnimationView progressAnimation;
    /**
     * Bound from R.id.content_report.
     */
    public final TextView reportText;

    /**
     * The covariant ConstraintLayout return lets callers use the root's own type without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters arrive in bind's lookup order, which differs from the field order. The argument
     * list in bind and these assignments must match position by position. Five TextView and four
     * ImageView parameters share types, so swapping two of them compiles but puts views in the
     * wrong fields.
     */
    private ActivityParallaxTestBinding(ConstraintLayout constraintLayout, AdViewLayout adViewLayout, ImageView imageView, TextView textView, TextView textView2, ImageView imageView2, LinearLayout linearLayout, View view, TextView textView3, CardView cardView, FrameLayout frameLayout, ImageView imageView3, LinearLayout linearLayout2, LottieAnimationView lottieAnimationView, TextView textView4, TextView textView5, FrameLayout frameLayout2, View view2, ImageView imageView4, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.adLayout = adViewLayout;
        this.arrowIcon = imageView;
        this.authorText = textView;
        this.blockText = textView2;
        this.infoIcon = imageView2;
        this.contentLayout = linearLayout;
        this.contentMask = view;
        this.reportText = textView3;
        this.adCard = cardView;
        this.frameLayout = frameLayout;
        this.guideIcon = imageView3;
        this.loadingLayout = linearLayout2;
        this.progressAnimation = lottieAnimationView;
        this.setText = textView4;
        this.adLoadingText = textView5;
        this.unlockLayout = frameLayout2;
        this.wallpaperBg = view2;
        this.closeIcon = imageView4;
        this.guideLayout = constraintLayout2;
    }

    /**
     * With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams
     * until the caller adds the view to a container.
     */
    public static ActivityParallaxTestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attach is always false during inflation; the view is added by hand only when attachToParent is true, and
     * in that case viewGroup must be non-null.
     */
    public static ActivityParallaxTestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while still giving false lets the inflater build the root's
        // LayoutParams from that parent without attaching it yet.
        View inflate = layoutInflater.inflate(R.layout.activity_parallax_test, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing child is reported only after the view has
        // already joined the parent.
        return bind(inflate);
    }

    /**
     * Each step stores its id in i before searching. When a search returns null, i still names
     * that exact view, and only success at all nineteen steps reaches the return.
     */
    public static ActivityParallaxTestBinding bind(View view) {
        int i = R.id.ad_layout;
        // A view found under the right id but of another class fails this cast with
        // ClassCastException, not with the missing-view error below.
        AdViewLayout adViewLayout = (AdViewLayout) ViewBindings.findChildViewById(view, i);
        if (adViewLayout != null) {
            i = R.id.content_arrow;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.content_author;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.content_block;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.content_info;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            i = R.id.content_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = R.id.content_mask;
                                View findChildViewById = ViewBindings.findChildViewById(view, i);
                                if (findChildViewById != null) {
                                    i = R.id.content_report;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        i = R.id.fl_ad_container;
                                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
                                        if (cardView != null) {
                                            i = R.id.frame_layout;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                            if (frameLayout != null) {
                                                i = R.id.iv_wallpaper_guide;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView3 != null) {
                                                    i = R.id.loading_layout;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (linearLayout2 != null) {
                                                        i = R.id.progress;
                                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                        if (lottieAnimationView != null) {
                                                            i = R.id.set;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView4 != null) {
                                                                i = R.id.tv_ad_loading;
                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView5 != null) {
                                                                    i = R.id.unlock_wallpaper;
                                                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (frameLayout2 != null) {
                                                                        i = R.id.wallpaper_bg;
                                                                        View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                                                        if (findChildViewById2 != null) {
                                                                            i = R.id.wallpaper_close;
                                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                            if (imageView4 != null) {
                                                                                i = R.id.wallpaper_guide_layout;
                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (constraintLayout != null) {
                                                                                    // The root cast happens only here, so a root that is
                                                                                    // not a ConstraintLayout throws ClassCastException
                                                                                    // after all child lookups have passed.
                                                                                    return new ActivityParallaxTestBinding((ConstraintLayout) view, adViewLayout, imageView, textView, textView2, imageView2, linearLayout, findChildViewById, textView3, cardView, frameLayout, imageView3, linearLayout2, lottieAnimationView, textView4, textView5, frameLayout2, findChildViewById2, imageView4, constraintLayout);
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
                }
            }
        }
        // Example: if content_block is absent, the checks for ad_layout, content_arrow and
        // content_author pass and i is left at R.id.content_block. The message then ends with that
        // id's resource name, in the package:id/content_block form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

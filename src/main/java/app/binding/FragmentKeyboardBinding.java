/*
 * Holds typed, final references to the eighteen required children of the keyboard fragment layout.
 * inflate builds the tree from the layout resource, optionally attaches it to a parent, and passes
 * it to bind. bind resolves each id in sequence and builds the object only when every one is
 * found. If a child is missing, the exception names the first absent id in lookup order. After
 * construction the object only holds these references.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentKeyboardBinding implements ViewBinding {

    /**
     * getRoot returns this root. bind obtains it by casting the whole passed view, which happens
     * only after all children have been found.
     */
    private final ConstraintLayout rootView;
    /**
     * The public fields are set once by the private constructor. bind calls it only after each
     * lookup returned non-null, so none is null in a built instance.
     */
    public final FrameLayout adContainer;
    public final AdViewLayout adLayout;
    public final CardView cardView;
    public final AppCompatImageView ivApplyComplete;
    public final ImageView ivArrow;
    public final LinearLayout loadingLayout;
    /**
     * The cast in bind means the layout must declare a RatioImageView, not a plain ImageView,
     * under previewIV.
     */
    public final RatioImageView previewIV;
    public final LottieAnimationView progress;
    /**
     * progressBar, progressLoading and progressUnlock are three separate ProgressBar views. bind
     * checks only their presence and class, so swapping two of their ids in the layout would pass
     * without error.
     */
    public final ProgressBar progressBar;
    public final ProgressBar progressLoading;
    public final ProgressBar progressUnlock;
    public final TextView tvAdLoading;
    public final AppCompatTextView tvApply;
    public final AppCompatTextView tvUnlock;
    public final AppCompatTextView tvWatchAd;
    /**
     * viewApplyActionBg, viewUnlockBg and vipLayout are plain View fields, so bind accepts any
     * view class under those ids.
     */
    public final View viewApplyActionBg;
    public final View viewUnlockBg;
    public final View vipLayout;

    /**
     * Only bind calls this constructor. The argument order must match the field assignments, and
     * because several arguments share a type, a swap would still compile.
     */
    private FragmentKeyboardBinding(ConstraintLayout rootView, FrameLayout adContainer, AdViewLayout adLayout, CardView cardView, AppCompatImageView ivApplyComplete, ImageView ivArrow, LinearLayout loadingLayout, RatioImageView previewIV, LottieAnimationView progress, ProgressBar progressBar, ProgressBar progressLoading, ProgressBar progressUnlock, TextView tvAdLoading, AppCompatTextView tvApply, AppCompatTextView tvUnlock, AppCompatTextView tvWatchAd, View viewApplyActionBg, View viewUnlockBg, View vipLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.cardView = cardView;
        this.ivApplyComplete = ivApplyComplete;
        this.ivArrow = ivArrow;
        this.loadingLayout = loadingLayout;
        this.previewIV = previewIV;
        this.progress = progress;
        this.progressBar = progressBar;
        this.progressLoading = progressLoading;
        this.progressUnlock = progressUnlock;
        this.tvAdLoading = tvAdLoading;
        this.tvApply = tvApply;
        this.tvUnlock = tvUnlock;
        this.tvWatchAd = tvWatchAd;
        this.viewApplyActionBg = viewApplyActionBg;
        this.viewUnlockBg = viewUnlockBg;
        this.vipLayout = vipLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that was passed to bind, typed as ConstraintLayout.
        return this.rootView;
    }

    /**
     * Looks up ids from ad_container through vip_layout in a fixed order. resId tracks the current
     * id, so a failed check falls through all the nested ifs to the throw carrying that id.
     * Example: if every view up to progressBar exists but progressLoading does not, resId is
     * R.id.progressLoading when control reaches the exception.
     */
    public static FragmentKeyboardBinding bind(View rootView) {
        String missingId;
        int resId = R.id.ad_container;
        // findChildViewById searches the descendants of rootView. The cast assumes a FrameLayout
        // under this id; a view of another class throws ClassCastException instead of the
        // missing-view message.
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, resId);
        if (adContainer != null) {
            resId = R.id.ad_layout;
            AdViewLayout adLayout = (AdViewLayout) ViewBindings.findChildViewById(rootView, resId);
            if (adLayout != null) {
                resId = R.id.cardView;
                CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, resId);
                if (cardView != null) {
                    resId = R.id.iv_apply_complete;
                    AppCompatImageView ivApplyComplete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, resId);
                    if (ivApplyComplete != null) {
                        // The ids mix naming styles, such as ivArrow beside iv_apply_complete and
                        // tvAdLoading beside tv_apply. Each R.id reference must match the layout
                        // spelling exactly, while the field names stay as declared here.
                        resId = R.id.ivArrow;
                        ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, resId);
                        if (ivArrow != null) {
                            resId = R.id.loading_layout;
                            LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, resId);
                            if (loadingLayout != null) {
                                resId = R.id.previewIV;
                                RatioImageView previewIV = (RatioImageView) ViewBindings.findChildViewById(rootView, resId);
                                if (previewIV != null) {
                                    resId = R.id.progress;
                                    LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, resId);
                                    if (progress != null) {
                                        resId = R.id.progressBar;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, resId);
                                        if (progressBar != null) {
                                            resId = R.id.progressLoading;
                                            ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, resId);
                                            if (progressLoading != null) {
                                                resId = R.id.progressUnlock;
                                                ProgressBar progressUnlock = (ProgressBar) ViewBindings.findChildViewById(rootView, resId);
                                                if (progressUnlock != null) {
                                                    resId = R.id.tvAdLoading;
                                                    TextView tvAdLoading = (TextView) ViewBindings.findChildViewById(rootView, resId);
                                                    if (tvAdLoading != null) {
                                                        resId = R.id.tv_apply;
                                                        AppCompatTextView tvApply = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resId);
                                                        if (tvApply != null) {
                                                            resId = R.id.tv_unlock;
                                                            AppCompatTextView tvUnlock = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resId);
                                                            if (tvUnlock != null) {
                                                                resId = R.id.tvWatchAd;
                                                                AppCompatTextView tvWatchAd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, resId);
                                                                if (tvWatchAd != null) {
                                                                    resId = R.id.view_apply_action_bg;
                                                                    // Plain View fields need no cast, so only a missing
                                                                    // view fails this check.
                                                                    View viewApplyActionBg = ViewBindings.findChildViewById(rootView, resId);
                                                                    if (viewApplyActionBg != null) {
                                                                        resId = R.id.view_unlock_bg;
                                                                        View viewUnlockBg = ViewBindings.findChildViewById(rootView, resId);
                                                                        if (viewUnlockBg != null) {
                                                                            resId = R.id.vip_layout;
                                                                            View vipLayout = ViewBindings.findChildViewById(rootView, resId);
                                                                            if (vipLayout != null) {
                                                                                // Every lookup has succeeded by this point. The root
                                                                                // cast happens now, so a root of another class
                                                                                // throws ClassCastException only at this final step.
                                                                                return new FragmentKeyboardBinding((ConstraintLayout) rootView, adContainer, adLayout, cardView, ivApplyComplete, ivArrow, loadingLayout, previewIV, progress, progressBar, progressLoading, progressUnlock, tvAdLoading, tvApply, tvUnlock, tvWatchAd, viewApplyActionBg, viewUnlockBg, vipLayout);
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
        // Reached only after a lookup returned null. getResourceName converts the numeric id into
        // its full resource name for the message.
        missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentKeyboardBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static FragmentKeyboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, which bind needs. A
        // given parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here. The root is attached before bind
            // runs, so a failure in bind leaves it inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }
}

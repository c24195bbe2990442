/*
 * View binding for R.layout.fragment_chat_wallpaper, whose root must be a ConstraintLayout.
 * inflate builds the view tree and hands it to bind, which looks up twenty child views by id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its resource. When every lookup succeeds, the private constructor stores the views as
 * final fields and getRoot returns the root. Callers can also call bind directly on a tree
 * inflated elsewhere, as long as it holds every required id.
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
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class FragmentChatWallpaperBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind casts
   * the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatioImageView chatwallpaperOn;

  @NonNull
  public final AppCompatImageView ivApplyComplete;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RatioImageView previewIV;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressUnlock;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvUnlock;

  @NonNull
  public final AppCompatTextView tvWatchAd;

  @NonNull
  public final View viewApplyActionBg;

  @NonNull
  public final View viewUnlockBg;

  @NonNull
  public final View vipLayout;

  private FragmentChatWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AdViewLayout adLayout, @NonNull CardView cardView,
      @NonNull RatioImageView chatwallpaperOn, @NonNull AppCompatImageView ivApplyComplete,
      @NonNull ImageView ivArrow, @NonNull ImageView ivHelp, @NonNull ImageView ivPreview,
      @NonNull LinearLayout loadingLayout, @NonNull RatioImageView previewIV,
      @NonNull LottieAnimationView progress, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressUnlock, @NonNull TextView tvAdLoading,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvUnlock,
      @NonNull AppCompatTextView tvWatchAd, @NonNull View viewApplyActionBg,
      @NonNull View viewUnlockBg, @NonNull View vipLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.cardView = cardView;
    this.chatwallpaperOn = chatwallpaperOn;
    this.ivApplyComplete = ivApplyComplete;
    this.ivArrow = ivArrow;
    this.ivHelp = ivHelp;
    this.ivPreview = ivPreview;
    this.loadingLayout = loadingLayout;
    this.previewIV = previewIV;
    this.progress = progress;
    this.progressBar = progressBar;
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it; attaching stays
    // false here and is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_chat_wallpaper, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException, so
      // callers that attach must supply one.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChatWallpaperBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block is left by break on the first null lookup; falling out of it reaches the
    // throw, while success returns from inside.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed, e.g.
      // a missing R.id.cardView leaves id pointing at cardView for the message.
      id = R.id.ad_container;
      // findChildViewById is generic, so the type is fixed by the variable: a view with this id
      // but another class fails here with ClassCastException rather than through the missing-view
      // path.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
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

      id = R.id.chatwallpaper_on;
      RatioImageView chatwallpaperOn = ViewBindings.findChildViewById(rootView, id);
      if (chatwallpaperOn == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView ivApplyComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyComplete == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressUnlock;
      ProgressBar progressUnlock = ViewBindings.findChildViewById(rootView, id);
      if (progressUnlock == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      AppCompatTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvWatchAd;
      AppCompatTextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      id = R.id.view_apply_action_bg;
      View viewApplyActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyActionBg == null) {
        break missingId;
      }

      id = R.id.view_unlock_bg;
      View viewUnlockBg = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockBg == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      // vipLayout is looked up as plain View, so any view class with this id satisfies it.
      View vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // The root itself is cast, not looked up; a root of another class throws ClassCastException
      // here even after all twenty children were found.
      return new FragmentChatWallpaperBinding((ConstraintLayout) rootView, adContainer, adLayout,
          cardView, chatwallpaperOn, ivApplyComplete, ivArrow, ivHelp, ivPreview, loadingLayout,
          previewIV, progress, progressBar, progressUnlock, tvAdLoading, tvApply, tvUnlock,
          tvWatchAd, viewApplyActionBg, viewUnlockBg, vipLayout);
    }
    // getResourceName turns the int id back into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers catching a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

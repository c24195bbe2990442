/*
 * Holds typed references to twenty views of the fragment_wallpaperscreen layout, including three
 * ProgressBars, a LottieAnimationView and two RatioImageViews. Both inflate overloads inflate that
 * layout and pass its root to bind, which looks up each view by id in a fixed order and calls the
 * private constructor only once all twenty are found. A missing view ends bind with a
 * NullPointerException naming the first absent id, and getRoot returns the root ConstraintLayout.
 * Many field names differ from their layout ids, so the lookups in bind are where one maps to the
 * other.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWallpaperscreenBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only via getRoot; bind's cast requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdViewLayout adLayout;

  /**
   * Bound from R.id.view_apply_action_bg as a plain View, so any widget class there satisfies
   * bind; unlockBackground (view_unlock_bg) and vipLayout are plain Views too.
   */
  @NonNull
  public final View applyActionBackground;

  /**
   * Bound from R.id.iv_apply_complete; the ids in this layout mix snake_case and camelCase, for
   * example ivArrow and tvAdLoading, so copy them exactly when adding lookups.
   */
  @NonNull
  public final AppCompatImageView applyCompleteIcon;

  @NonNull
  public final CardView cardView;

  /**
   * Bound from R.id.ivArrow.
   */
  @NonNull
  public final ImageView arrowIcon;

  /**
   * Bound from R.id.tvAdLoading.
   */
  @NonNull
  public final TextView adLoadingText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from R.id.progress and, unlike its neighbours, a LottieAnimationView rather than a
   * ProgressBar; the three ProgressBar fields come from ids progressBar, progressLoading and
   * progressUnlock.
   */
  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final RatioImageView homescreenOn;

  /**
   * Bound from R.id.previewIV, while previewIcon below comes from R.id.iv_preview and is a plain
   * ImageView; the two are easy to swap when editing.
   */
  @NonNull
  public final RatioImageView previewImage;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final ProgressBar progressUnlock;

  @NonNull
  public final View unlockBackground;

  @NonNull
  public final View vipLayout;

  /**
   * Bound from R.id.tvWatchAd; applyText and unlockText below come from R.id.tv_apply and
   * R.id.tv_unlock.
   */
  @NonNull
  public final AppCompatTextView watchAdText;

  @NonNull
  public final AppCompatTextView applyText;

  @NonNull
  public final AppCompatTextView unlockText;

  /**
   * Parameters follow the lookup order in bind, not the field order; three ProgressBars, three
   * AppCompatTextViews and three plain Views sit next to each other, so a swapped argument in bind
   * compiles and wires the wrong view.
   */
  private FragmentWallpaperscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AdViewLayout adLayout,
      @NonNull CardView cardView, @NonNull RatioImageView homescreenOn,
      @NonNull AppCompatImageView applyCompleteIcon, @NonNull ImageView arrowIcon,
      @NonNull ImageView previewIcon, @NonNull LinearLayout loadingLayout,
      @NonNull RatioImageView previewImage, @NonNull LottieAnimationView progressAnimation,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressLoading,
      @NonNull ProgressBar progressUnlock, @NonNull TextView adLoadingText,
      @NonNull AppCompatTextView applyText, @NonNull AppCompatTextView unlockText,
      @NonNull AppCompatTextView watchAdText, @NonNull View applyActionBackground,
      @NonNull View unlockBackground, @NonNull View vipLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.applyActionBackground = applyActionBackground;
    this.applyCompleteIcon = applyCompleteIcon;
    this.cardView = cardView;
    this.arrowIcon = arrowIcon;
    this.adLoadingText = adLoadingText;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.progressAnimation = progressAnimation;
    this.homescreenOn = homescreenOn;
    this.previewImage = previewImage;
    this.previewIcon = previewIcon;
    this.progressLoading = progressLoading;
    this.progressUnlock = progressUnlock;
    this.unlockBackground = unlockBackground;
    this.vipLayout = vipLayout;
    this.watchAdText = watchAdText;
    this.applyText = applyText;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; the add happens on request below, so bind gets the layout
    // root rather than parent, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_wallpaperscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, so rootView's own id is never matched, and a
   * view of the wrong class under an id fails its cast with ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static FragmentWallpaperscreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      AdViewLayout adLayout = (AdViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.homescreen_on;
      RatioImageView homescreenOn = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (homescreenOn == null) {
        break missingId;
      }

      id = R.id.iv_apply_complete;
      AppCompatImageView applyCompleteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (applyCompleteIcon == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView previewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.previewIV;
      RatioImageView previewImage = (RatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progressAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progressUnlock;
      ProgressBar progressUnlock = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressUnlock == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView adLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adLoadingText == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView applyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      AppCompatTextView unlockText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.tvWatchAd;
      AppCompatTextView watchAdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (watchAdText == null) {
        break missingId;
      }

      id = R.id.view_apply_action_bg;
      View applyActionBackground = ViewBindings.findChildViewById(rootView, id);
      if (applyActionBackground == null) {
        break missingId;
      }

      id = R.id.view_unlock_bg;
      View unlockBackground = ViewBindings.findChildViewById(rootView, id);
      if (unlockBackground == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      View vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned a view.
      return new FragmentWallpaperscreenBinding((ConstraintLayout) rootView, adContainer, adLayout,
          cardView, homescreenOn, applyCompleteIcon, arrowIcon, previewIcon, loadingLayout,
          previewImage, progressAnimation, progressBar, progressLoading, progressUnlock,
          adLoadingText, applyText, unlockText, watchAdText, applyActionBackground,
          unlockBackground, vipLayout);
    }
    // id is still the failed lookup's id; getResourceName makes it a package:type/entry name, for
    // example one ending in id/previewIV when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the child views of the activity_gdx_test layout so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or hands an already inflated root to bind directly. bind
 * looks up twenty-one views by id in a fixed order and passes them to the private constructor, so
 * a binding object exists only when every one of them was found. getRoot returns the layout's
 * root, which bind requires to be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGdxTestBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final ImageView contentArrow;

  @NonNull
  public final TextView contentAuthor;

  @NonNull
  public final TextView contentBlock;

  @NonNull
  public final ImageView contentInfo;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A plain View, so bind accepts any widget class under R.id.content_mask; wallpaperBg is a plain
   * View in the same way.
   */
  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView contentReport;

  @NonNull
  public final CardView flAdContainer;

  /**
   * Bound from R.id.wallpaper_glass_layout, so unlike most fields its name does not repeat its id;
   * search the layout for that id, not for glassLayout.
   */
  @NonNull
  public final ConstraintLayout glassLayout;

  @NonNull
  public final FrameLayout gdxPreview;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final ConstraintLayout wallpaperGuideLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Bound from R.id.progress; despite the name it is a LottieAnimationView, like lottieView, not a
   * ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView set;

  @NonNull
  public final FrameLayout unlockWallpaper;

  @NonNull
  public final View wallpaperBg;

  @NonNull
  public final ImageView wallpaperClose;

  /**
   * Parameters follow the lookup order in bind, not the field order, which is why glassLayout and
   * wallpaperGuideLayout come last; many share a type, so swapping two same-typed arguments in
   * bind would still compile but wire views to the wrong fields.
   */
  private ActivityGdxTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdViewLayout adLayout, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull CardView flAdContainer,
      @NonNull FrameLayout gdxPreview, @NonNull ImageView ivWallpaperGuide,
      @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView progress, @NonNull TextView set,
      @NonNull TextView tvAdLoading, @NonNull FrameLayout unlockWallpaper,
      @NonNull View wallpaperBg, @NonNull ImageView wallpaperClose,
      @NonNull ConstraintLayout glassLayout, @NonNull ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flAdContainer = flAdContainer;
    this.glassLayout = glassLayout;
    this.gdxPreview = gdxPreview;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
    this.loadingLayout = loadingLayout;
    this.tvAdLoading = tvAdLoading;
    this.lottieView = lottieView;
    this.progress = progress;
    this.set = set;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.wallpaperClose = wallpaperClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have no container to produce
   * LayoutParams from until it is added somewhere.
   */
  @NonNull
  public static ActivityGdxTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityGdxTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: parent only supplies LayoutParams here, and
    // the inflater then returns the layout root itself rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_gdx_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the children of
   * rootView and their descendants but not rootView itself. A view found under an id but of
   * another class fails its cast with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityGdxTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = (AdViewLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_author;
      TextView contentAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentAuthor == null) {
        break missingId;
      }

      id = R.id.content_block;
      TextView contentBlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.content_info;
      ImageView contentInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_mask;
      View contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.content_report;
      TextView contentReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentReport == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      CardView flAdContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.gdx_preview;
      FrameLayout gdxPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gdxPreview == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_guide;
      ImageView ivWallpaperGuide = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperGuide == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView tvAdLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      FrameLayout unlockWallpaper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_bg;
      View wallpaperBg = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBg == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      ImageView wallpaperClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      id = R.id.wallpaper_glass_layout;
      ConstraintLayout glassLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (glassLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_layout;
      ConstraintLayout wallpaperGuideLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view; the arguments are listed in the
      // same order as the lookups above.
      return new ActivityGdxTestBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, gdxPreview, ivWallpaperGuide, loadingLayout, lottieView, progress, set,
          tvAdLoading, unlockWallpaper, wallpaperBg, wallpaperClose, glassLayout,
          wallpaperGuideLayout);
    }
    // id still holds the id whose lookup failed. getResourceName gives its package:type/entry
    // form, so a missing R.id.set yields a message ending in id/set; an id unknown to the
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

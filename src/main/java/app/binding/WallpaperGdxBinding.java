/*
 * Binds the live-wallpaper preview screen built from R.layout.activity_wallpaper_gdx. inflate
 * creates the tree, and bind looks up twenty-two required children under the ConstraintLayout root
 * and passes them to the private constructor. The lookups run in a fixed order and stop at the
 * first missing view, whose resource name goes into a NullPointerException. A binding is therefore
 * only built with every field set. Apart from the root, each field refers directly to a view in
 * the inflated tree, and the class holds no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WallpaperGdxBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the root only through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the ad_layout id and cast to AdViewLayout, so a different view class with that id
   * throws ClassCastException.
   */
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
   * Typed as a plain View, so bind accepts any view class with the content_mask id.
   */
  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView contentReport;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout gdxPreview;

  @NonNull
  public final ImageView ivWallpaperGuide;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * lottieView and progress are both LottieAnimationView children with different ids; this class
   * neither starts nor configures either one.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Holds the TextView with id set; like every field here it is final and fixed at construction.
   */
  @NonNull
  public final TextView set;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final FrameLayout unlockWallpaper;

  @NonNull
  public final ImageView wallpaperBg;

  @NonNull
  public final ImageView wallpaperBlur;

  @NonNull
  public final ImageView wallpaperClose;

  /**
   * wallpaperGlassLayout and wallpaperGuideLayout are nested ConstraintLayouts found by id, unlike
   * the root, which is cast directly.
   */
  @NonNull
  public final ConstraintLayout wallpaperGlassLayout;

  @NonNull
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Parameters arrive in the order bind looks them up; the constructor is private, so only bind
   * can create an instance, and only after every lookup has passed.
   */
  private WallpaperGdxBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull ImageView contentArrow, @NonNull TextView contentAuthor,
      @NonNull TextView contentBlock, @NonNull ImageView contentInfo,
      @NonNull LinearLayout contentLayout, @NonNull View contentMask,
      @NonNull TextView contentReport, @NonNull FrameLayout flAdContainer,
      @NonNull FrameLayout gdxPreview, @NonNull ImageView ivWallpaperGuide,
      @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView progress, @NonNull TextView set, @NonNull TextView tvAdLoading,
      @NonNull FrameLayout unlockWallpaper, @NonNull ImageView wallpaperBg,
      @NonNull ImageView wallpaperBlur, @NonNull ImageView wallpaperClose,
      @NonNull ConstraintLayout wallpaperGlassLayout,
      @NonNull ConstraintLayout wallpaperGuideLayout) {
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
    this.gdxPreview = gdxPreview;
    this.ivWallpaperGuide = ivWallpaperGuide;
    this.loadingLayout = loadingLayout;
    this.lottieView = lottieView;
    this.progress = progress;
    this.set = set;
    this.tvAdLoading = tvAdLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.wallpaperBlur = wallpaperBlur;
    this.wallpaperClose = wallpaperClose;
    this.wallpaperGlassLayout = wallpaperGlassLayout;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes from the XML are not applied, and the caller
   * adds the root itself.
   */
  @NonNull
  public static WallpaperGdxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperGdxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the XML layout params; addView below attaches the
    // root and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_wallpaper_gdx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperGdxBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, on a break, it names the view that failed.
    int id;
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the views below rootView, not rootView itself; a null result
      // means the layout has no such child.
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
      // No cast here, matching the plain View field.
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
      FrameLayout flAdContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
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
      // If this id or the one for progress belongs to another view class, the cast fails with
      // ClassCastException rather than the missing-view NullPointerException.
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Checked like every other id; the order only decides which missing view is reported first.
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
      ImageView wallpaperBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBg == null) {
        break missingId;
      }

      id = R.id.wallpaper_blur;
      ImageView wallpaperBlur = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      ImageView wallpaperClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      id = R.id.wallpaper_glass_layout;
      ConstraintLayout wallpaperGlassLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGlassLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_layout;
      // Last lookup; reaching the return below means all twenty-two children were found.
      ConstraintLayout wallpaperGuideLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout can still throw ClassCastException after every child
      // was found.
      return new WallpaperGdxBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, gdxPreview, ivWallpaperGuide, loadingLayout, lottieView, progress, set,
          tvAdLoading, unlockWallpaper, wallpaperBg, wallpaperBlur, wallpaperClose,
          wallpaperGlassLayout, wallpaperGuideLayout);
    }
    // Example: a layout without tv_ad_loading passes the first fifteen checks, breaks at the
    // sixteenth, and the message ends with the resource name for R.id.tv_ad_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

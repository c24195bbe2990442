/*
 * Gives typed access to the views of the activity_wallpaper_parallax layout as public final
 * fields. Both inflate overloads build that layout and hand its root to bind. bind resolves twenty
 * required children by id, one after another. It either passes them with the ConstraintLayout root
 * to the private constructor or throws, naming the first id absent. Nothing is reassigned after
 * construction, so a binding always refers to the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperParallaxBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdViewLayout adLayout;

  /**
   * Bound from R.id.fl_ad_container; the id name and field name differ.
   */
  public final FrameLayout adContainer;

  public final ImageView contentArrow;

  public final TextView contentAuthor;

  public final TextView contentBlock;

  public final ImageView contentInfo;

  public final LinearLayout contentLayout;

  public final View contentMask;

  public final TextView contentReport;

  /**
   * Bound from R.id.frame_layout.
   */
  public final FrameLayout frameLayout;

  public final LinearLayout loadingLayout;

  /**
   * Must be a LottieAnimationView in the layout; any other view type under R.id.progress makes the
   * assignment in bind throw ClassCastException.
   */
  public final LottieAnimationView progress;

  public final TextView set;

  public final TextView tvAdLoading;

  public final FrameLayout unlockWallpaper;

  public final ImageView wallpaperBg;

  public final ImageView wallpaperBlur;

  public final ImageView wallpaperClose;

  /**
   * Filled from R.id.iv_wallpaper_guide, not from an id named wallpaper_guide.
   */
  public final ImageView wallpaperGuide;

  /**
   * A nested ConstraintLayout located by id, separate from the root ConstraintLayout held in
   * rootView.
   */
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Only bind calls this, passing values that each passed a null check. Parameters follow bind's
   * lookup order and keep the id-style names flAdContainer and ivWallpaperGuide. Several adjacent
   * parameters share a type, so swapped arguments would compile and bind the wrong views.
   */
  private WallpaperParallaxBinding(ConstraintLayout rootView,
      AdViewLayout adLayout, ImageView contentArrow,
      TextView contentAuthor, TextView contentBlock,
      ImageView contentInfo, LinearLayout contentLayout,
      View contentMask, TextView contentReport,
      FrameLayout flAdContainer, FrameLayout frameLayout,
      ImageView ivWallpaperGuide, LinearLayout loadingLayout,
      LottieAnimationView progress, TextView set, TextView tvAdLoading,
      FrameLayout unlockWallpaper, ImageView wallpaperBg,
      ImageView wallpaperBlur, ImageView wallpaperClose,
      ConstraintLayout wallpaperGuideLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adContainer = flAdContainer;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.frameLayout = frameLayout;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.set = set;
    this.tvAdLoading = tvAdLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.wallpaperBlur = wallpaperBlur;
    this.wallpaperClose = wallpaperClose;
    this.wallpaperGuide = ivWallpaperGuide;
    this.wallpaperGuideLayout = wallpaperGuideLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes get no container to build LayoutParams from,
   * and the view stays detached.
   */
  public static WallpaperParallaxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WallpaperParallaxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is kept false: with true, the inflater would return parent rather than the new root,
    // and bind needs the layout's own root. A given parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.activity_wallpaper_parallax, parent, false);
    // When the flag is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout containing all twenty ids with the declared
   * types. A type mismatch throws ClassCastException at its assignment or the final cast, not the
   * missing-view message.
   */
  public static WallpaperParallaxBinding bind(View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // A failed lookup breaks out of this labeled block; success returns from within, so the lines
    // after the block handle only the missing-view case.
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_author;
      TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthor == null) {
        break missingId;
      }

      id = R.id.content_block;
      TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.content_info;
      ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_mask;
      View contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.content_report;
      TextView contentReport = ViewBindings.findChildViewById(rootView, id);
      if (contentReport == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported when more than one is missing; reordering
      // these checks changes the error a broken layout produces.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_guide;
      ImageView ivWallpaperGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperGuide == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tv_ad_loading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.unlock_wallpaper;
      FrameLayout unlockWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_bg;
      ImageView wallpaperBg = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBg == null) {
        break missingId;
      }

      id = R.id.wallpaper_blur;
      ImageView wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      id = R.id.wallpaper_close;
      ImageView wallpaperClose = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperClose == null) {
        break missingId;
      }

      id = R.id.wallpaper_guide_layout;
      ConstraintLayout wallpaperGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperGuideLayout == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the root is cast last, so a root of the
      // wrong type fails here after all lookups pass.
      return new WallpaperParallaxBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, frameLayout, ivWallpaperGuide, loadingLayout, progress, set, tvAdLoading,
          unlockWallpaper, wallpaperBg, wallpaperBlur, wallpaperClose,
          wallpaperGuideLayout);
    }
    // Example: if set and wallpaper_bg are both missing, the checks stop at set, the fourteenth,
    // and only set is named; wallpaper_bg is reported on a later run once set exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

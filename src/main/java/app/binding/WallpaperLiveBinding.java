/*
 * Holds typed references to every view of the activity_wallpaper_live layout, so screen code
 * reaches them as final fields. inflate builds the layout against an optional parent and always
 * ends in bind. bind looks up twenty required children by id in a fixed order. It then either
 * hands them, with the ConstraintLayout root, to the private constructor or throws, naming the
 * first id it could not find. All fields are set once, so an instance keeps pointing at the same
 * view objects for its whole life.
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
import com.dalbenex.fluid.gl.ShaderView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperLiveBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdViewLayout adLayout;

  /**
   * Bound from R.id.fl_ad_container; the field and id names differ, so search by the id when
   * tracing it in the layout.
   */
  public final FrameLayout adContainer;

  public final ImageView contentArrow;

  public final TextView contentAuthor;

  public final TextView contentBlock;

  public final ImageView contentInfo;

  public final LinearLayout contentLayout;

  public final View contentMask;

  public final TextView contentReport;

  public final LinearLayout loadingLayout;

  /**
   * Bound from R.id.progress; the layout must declare a LottieAnimationView there, or the
   * assignment in bind throws ClassCastException.
   */
  public final LottieAnimationView progress;

  public final TextView set;

  public final ShaderView shaderView;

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
   * A nested ConstraintLayout found by id, a separate view from the root ConstraintLayout held in
   * rootView.
   */
  public final ConstraintLayout wallpaperGuideLayout;

  /**
   * Called only from bind with values it has already null-checked. Parameters follow bind's lookup
   * order and use the id-style names flAdContainer and ivWallpaperGuide. Many neighbours share a
   * type, so a swapped argument compiles but wires the wrong view.
   */
  private WallpaperLiveBinding(ConstraintLayout rootView, AdViewLayout adLayout,
      ImageView contentArrow, TextView contentAuthor,
      TextView contentBlock, ImageView contentInfo,
      LinearLayout contentLayout, View contentMask,
      TextView contentReport, FrameLayout flAdContainer,
      ImageView ivWallpaperGuide, LinearLayout loadingLayout,
      LottieAnimationView progress, TextView set, ShaderView shaderView,
      TextView tvAdLoading, FrameLayout unlockWallpaper,
      ImageView wallpaperBg, ImageView wallpaperBlur,
      ImageView wallpaperClose, ConstraintLayout wallpaperGuideLayout) {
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
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.set = set;
    this.shaderView = shaderView;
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
   * No parent is given, so the root's layout_ attributes have no container to produce
   * LayoutParams, and the view is not attached anywhere.
   */
  public static WallpaperLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WallpaperLiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false on purpose: with true, LayoutInflater would return parent instead of the new
    // root, and bind must receive the layout's own root. A non-null parent still shapes the
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_wallpaper_live, parent, false);
    // Requires a non-null parent whenever the flag is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout holding all twenty ids with the declared view
   * types. A wrong type throws ClassCastException at its assignment or at the final cast, instead
   * of the missing-view message.
   */
  public static WallpaperLiveBinding bind(View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it. The success
    // path returns from inside, so code after the block runs only for a missing view.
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

      // The check order decides which id is reported when several are missing, so moving a lookup
      // changes the error a broken layout produces.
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

      id = R.id.shaderView;
      ShaderView shaderView = ViewBindings.findChildViewById(rootView, id);
      if (shaderView == null) {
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

      // Reached only when all twenty lookups succeeded; the root cast runs last, so a
      // non-ConstraintLayout root passes every lookup before failing here.
      return new WallpaperLiveBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, ivWallpaperGuide, loadingLayout, progress, set, shaderView, tvAdLoading,
          unlockWallpaper, wallpaperBg, wallpaperBlur, wallpaperClose,
          wallpaperGuideLayout);
    }
    // Example: a layout lacking both set and wallpaper_close breaks at set, the thirteenth check,
    // and the message names only set; wallpaper_close is reported only once set is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

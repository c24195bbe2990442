/*
 * Binds the activity_wallpaper_gravity layout to eighteen typed child views plus its
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument form, which
 * inflates the layout and passes the root to bind. bind resolves each child by id in field order
 * and constructs the binding only when every lookup succeeds. Otherwise it throws an exception
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.BoxRendererView;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * All fields are final and set only by the private constructor, so a binding keeps the same views
 * for its lifetime.
 */
public final class WallpaperGravityBinding implements ViewBinding {

  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdViewLayout adLayout;

  @NonNull
  public final BoxRendererView boxView;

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
   * contentMask is typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View contentMask;

  @NonNull
  public final TextView contentReport;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LottieAnimationView progress;

  /**
   * Holds the view whose id is set; the field name simply follows that id.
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
   * Private, so the only way in is bind, which has already checked every argument for null.
   */
  private WallpaperGravityBinding(@NonNull ConstraintLayout rootView, @NonNull AdViewLayout adLayout,
      @NonNull BoxRendererView boxView, @NonNull ImageView contentArrow,
      @NonNull TextView contentAuthor, @NonNull TextView contentBlock,
      @NonNull ImageView contentInfo, @NonNull LinearLayout contentLayout,
      @NonNull View contentMask, @NonNull TextView contentReport,
      @NonNull FrameLayout flAdContainer, @NonNull LinearLayout loadingLayout,
      @NonNull LottieAnimationView progress, @NonNull TextView set,
      @NonNull TextView tvAdLoading, @NonNull FrameLayout unlockWallpaper,
      @NonNull ImageView wallpaperBg, @NonNull ImageView wallpaperBlur,
      @NonNull ImageView wallpaperClose) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.boxView = boxView;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flAdContainer = flAdContainer;
    this.loadingLayout = loadingLayout;
    this.progress = progress;
    this.set = set;
    this.tvAdLoading = tvAdLoading;
    this.unlockWallpaper = unlockWallpaper;
    this.wallpaperBg = wallpaperBg;
    this.wallpaperBlur = wallpaperBlur;
    this.wallpaperClose = wallpaperClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperGravityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params but leaves attaching to
    // the addView below.
    View root = inflater.inflate(R.layout.activity_wallpaper_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperGravityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return so that control
    // falls through to the throw.
    missingId: {
      id = R.id.ad_layout;
      // The unchecked generic result is cast to AdViewLayout when assigned, so a view of the wrong
      // class with this id throws ClassCastException instead of breaking out.
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.box_view;
      BoxRendererView boxView = ViewBindings.findChildViewById(rootView, id);
      if (boxView == null) {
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

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      // progress is looked up as a LottieAnimationView; a plain ProgressBar with this id would
      // fail the cast on assignment.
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

      // The cast requires the inflated root to be a ConstraintLayout, matching the type of
      // rootView.
      return new WallpaperGravityBinding((ConstraintLayout) rootView, adLayout, boxView,
          contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask,
          contentReport, flAdContainer, loadingLayout, progress, set, tvAdLoading,
          unlockWallpaper, wallpaperBg, wallpaperBlur, wallpaperClose);
    }
    // id is the last one assigned before the break; if wallpaper_bg is absent, the message ends
    // with its entry name and wallpaper_blur and wallpaper_close are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

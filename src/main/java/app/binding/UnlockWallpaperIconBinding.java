package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import x2.a_2;
import x2.b_2;

/**
 * Offers only a bind factory; the caller inflates the layout and passes in its root.
 */
public final class UnlockWallpaperIconBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewIv;

  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final ImageView unlockWallpaperIcon;

  private UnlockWallpaperIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewIv, @NonNull ConstraintLayout guideLayout,
      @NonNull ImageView unlockWallpaperIcon) {
    this.rootView = rootView;
    this.previewIv = previewIv;
    this.guideLayout = guideLayout;
    this.unlockWallpaperIcon = unlockWallpaperIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout c() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the casts below fail with ClassCastException.
   */
  @NonNull
  public static UnlockWallpaperIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      ImageView previewIv = (ImageView) b_2.a(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      // guideLayout is the root itself rather than a child, so it needs no ID check and is the
      // same object c() returns.
      ConstraintLayout guideLayout = (ConstraintLayout) rootView;

      id = R.id.unlock_wallpaper_icon;
      ImageView unlockWallpaperIcon = (ImageView) b_2.a(rootView, id);
      if (unlockWallpaperIcon == null) {
        break missingId;
      }

      return new UnlockWallpaperIconBinding((ConstraintLayout) rootView, previewIv, guideLayout,
          unlockWallpaperIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a view tree the caller already has for the wallpaper-icon unlock layout. There is no
 * inflate method here, so the root must come from elsewhere. bind checks two required ImageView
 * children and uses the root itself as guideLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnlockWallpaperIconBinding implements ViewBinding {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockWallpaperIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both images are missing the exception names previewIV.
      id = R.id.previewIV;
      ImageView previewIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      // guideLayout is the root itself rather than a child, so it needs no ID check and is the
      // same object getRoot() returns.
      ConstraintLayout guideLayout = (ConstraintLayout) rootView;

      // The root has already been cast for guideLayout, so a root that is not a ConstraintLayout
      // fails with ClassCastException before this child is searched.
      id = R.id.unlock_wallpaper_icon;
      ImageView unlockWallpaperIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperIcon == null) {
        break missingId;
      }

      return new UnlockWallpaperIconBinding((ConstraintLayout) rootView, previewIv, guideLayout,
          unlockWallpaperIcon);
    }
    // getResourceName yields the full name of the failing id; for example, unlock_wallpaper_icon
    // when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

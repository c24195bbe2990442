/*
 * Wraps an item layout that has a preview image and an unlock icon in a ConstraintLayout. inflate
 * builds the view tree, and bind looks up the two children and fails as soon as one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class DoubleWallpaperPreviewItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView previewIv;

  public final ConstraintLayout rootLayout;

  public final ImageView unlockWallpaperIcon;

  private DoubleWallpaperPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewIv, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView unlockWallpaperIcon) {
    this.rootView = rootView;
    this.previewIv = previewIv;
    this.rootLayout = rootLayout;
    this.unlockWallpaperIcon = unlockWallpaperIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleWallpaperPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent's layout params apply but the view is not
    // added twice. It is added below only when asked; attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.double_wallpaper_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleWallpaperPreviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.previewIV;
      ImageView previewIv = ViewBindings.findChildViewById(rootView, id);
      if (previewIv == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so getRoot() and rootLayout return the same view. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.unlock_wallpaper_icon;
      ImageView unlockWallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperIcon == null) {
        break missingId;
      }

      return new DoubleWallpaperPreviewItemBinding((ConstraintLayout) rootView, previewIv,
          rootLayout, unlockWallpaperIcon);
    }
    // id still holds the lookup that failed, so the message names that view's resource; only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

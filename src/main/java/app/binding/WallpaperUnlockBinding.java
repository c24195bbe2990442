/*
 * Binds the wallpaper unlock screen: a ConstraintLayout root with an ad container, a progress bar,
 * an unlock-video text and an unlock view. inflate creates the layout detached, adds it to the
 * parent when asked and calls bind. bind checks the four ids in a fixed order and throws if any is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperUnlockBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AdContainerFrameLayout adContainer;

  public final ProgressBar progressBar;

  public final AppCompatTextView unlockVideoText;

  public final View unlockWallpaperView;

  private WallpaperUnlockBinding(ConstraintLayout rootView, AdContainerFrameLayout adContainer,
      ProgressBar progressBar, AppCompatTextView unlockVideoText, View unlockWallpaperView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.progressBar = progressBar;
    this.unlockVideoText = unlockVideoText;
    this.unlockWallpaperView = unlockWallpaperView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WallpaperUnlockBinding bind(View rootView) {
    int id;
    // The lookup order decides the error: if both adFrame and progressBar are missing, the
    // exception names adFrame, because the block is left at the first null.
    missingId: {
      id = R.id.adFrame;
      AdContainerFrameLayout adContainer = (AdContainerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.unlock_video;
      AppCompatTextView unlockVideoText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unlockVideoText == null) {
        break missingId;
      }
      id = R.id.view_unlock_wallpaper_video;
      View unlockWallpaperView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (unlockWallpaperView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all four children were found.
      return new WallpaperUnlockBinding((ConstraintLayout) rootView, adContainer, progressBar, unlockVideoText, unlockWallpaperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WallpaperUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true a null parent throws at addView; with false, parent may be null.
    View root = inflater.inflate(R.layout.wallpaper_unlock_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

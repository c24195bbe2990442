/*
 * View binding for R.layout.wallpaper_unlock_test_fragment, whose root must be a ConstraintLayout.
 * The only factories are the three-argument inflate and bind. bind looks up six children by id in
 * order and throws a NullPointerException naming the first missing one; otherwise the private
 * constructor stores them and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperUnlockTestBinding implements ViewBinding {
  /**
   * Private, reached through getRoot, and typed to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAdLoading;

  @NonNull
  public final AppCompatTextView unlockVideo;

  @NonNull
  public final View viewUnlockWallpaperVideo;

  /**
   * Called only from bind once all six lookups returned non-null views.
   */
  private WallpaperUnlockTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull CardView adFrame, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAdLoading, @NonNull AppCompatTextView unlockVideo,
      @NonNull View viewUnlockWallpaperVideo) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adFrame = adFrame;
    this.progressBar = progressBar;
    this.tvAdLoading = tvAdLoading;
    this.unlockVideo = unlockVideo;
    this.viewUnlockWallpaperVideo = viewUnlockWallpaperVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperUnlockTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.wallpaper_unlock_test_fragment, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView; pass null and
    // false to get a detached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperUnlockTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Leaving the labeled block by break skips the return and reaches the throw; id still holds
    // the id of the view that failed, e.g. R.id.unlock_video if that is the first one absent.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adFrame;
      CardView adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAdLoading;
      TextView tvAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdLoading == null) {
        break missingId;
      }

      id = R.id.unlock_video;
      AppCompatTextView unlockVideo = ViewBindings.findChildViewById(rootView, id);
      if (unlockVideo == null) {
        break missingId;
      }

      id = R.id.view_unlock_wallpaper_video;
      // Plain View type, so any view class with this id satisfies the lookup.
      View viewUnlockWallpaperVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockWallpaperVideo == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here.
      return new WallpaperUnlockTestBinding((ConstraintLayout) rootView, adContainer, adFrame,
          progressBar, tvAdLoading, unlockVideo, viewUnlockWallpaperVideo);
    }
    // Resolves the failed id to its resource name; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

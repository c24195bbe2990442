/*
 * Binds the layout_wallpaper_parallax layout, whose root is itself the ParallaxSurfaceView, so
 * bind does no child lookups: it rejects null, casts the root and stores the same object as both
 * rootView and surfaceView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ParallaxWallpaperBinding implements ViewBinding {
  private final ParallaxSurfaceView rootView;

  public final ParallaxSurfaceView surfaceView;

  private ParallaxWallpaperBinding(ParallaxSurfaceView rootView,
      ParallaxSurfaceView surfaceView) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
  }

  @Override
  public ParallaxSurfaceView getRoot() {
    return rootView;
  }

  public static ParallaxWallpaperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the new ParallaxSurfaceView rather than parent;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_wallpaper_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParallaxWallpaperBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ParallaxSurfaceView surfaceView = (ParallaxSurfaceView) rootView;

    return new ParallaxWallpaperBinding((ParallaxSurfaceView) rootView, surfaceView);
  }
}

package bridge;

import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

import app.wallpaper.render.WallpaperPresenter;

/**
 * The live wallpaper service's libGDX listener: the service hands it the stored widgets and background
 * through apply, and the presenter draws them.
 */
public final class WallpaperBridge extends WallpaperPresenter {
    public void apply(List widgets, WallpaperBGConfig config) {
        applyBackground(widgets, config);
    }
}

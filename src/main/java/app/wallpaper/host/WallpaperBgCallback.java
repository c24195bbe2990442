/*
 * Receives a list together with a WallpaperBGConfig to apply as a background.
 */
package app.wallpaper.host;

import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

public interface WallpaperBgCallback {
    void applyBackground(List list, WallpaperBGConfig wallpaperBGConfig);
}

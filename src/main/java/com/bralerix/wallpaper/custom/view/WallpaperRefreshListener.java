/*
 * Forwards each refresh callback to the wallpaper view, where it removes the active layer of the
 * view this listener was built with.
 */
package com.bralerix.wallpaper.custom.view;

import app.talletor.style.WallpaperRefreshCallback;

public final class WallpaperRefreshListener implements WallpaperRefreshCallback {
    final CustomWallpaperView wallpaperView;

    WallpaperRefreshListener(CustomWallpaperView customWallpaperView) {
        this.wallpaperView = customWallpaperView;
    }

    @Override
    public void onRefresh() {
        this.wallpaperView.removeActiveLayer();
    }
}

/*
 * Passes each alpha value from the opacity callback straight to the wallpaper view's
 * setTextSizeSp, with no scaling or range check.
 */
package com.bralerix.wallpaper.custom.view;

import app.talletor.style.OpacityListener;

public final class WallpaperSeekListener implements OpacityListener {
    final CustomWallpaperView wallpaperView;

    WallpaperSeekListener(CustomWallpaperView customWallpaperView) {
        this.wallpaperView = customWallpaperView;
    }

    @Override
    public void onAlphaChanged(float f) {
        this.wallpaperView.setTextSizeSp(f);
    }
}

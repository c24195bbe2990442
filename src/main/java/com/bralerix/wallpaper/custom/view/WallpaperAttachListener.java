/*
 * Ties the wallpaper view's lifecycle to window attachment: attaching calls startLifecycle and
 * detaching calls destroyLifecycle, so each attach after a detach starts it again.
 */
package com.bralerix.wallpaper.custom.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
public final class WallpaperAttachListener implements View.OnAttachStateChangeListener {
    final CustomWallpaperView wallpaperView;

    WallpaperAttachListener(CustomWallpaperView customWallpaperView) {
        this.wallpaperView = customWallpaperView;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.wallpaperView.startLifecycle();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.wallpaperView.destroyLifecycle();
    }
}

/*
 * Feeds the widget wallpaper base its widget configs and background config from a Wallpaper stored
 * as JSON under "gdx_wallpaper_config". Each getter reloads and reparses storage through
 * WallpaperConfigStore, walking from Wallpaper to its content to its GdxWallpaper. A null at any
 * step, or unparsable JSON, yields null. saveWallpaper writes the value that later calls will
 * read.
 */
package com.bralerix.shader.service;

import com.google.gson.Gson;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.dalbenex.wallpaper.GdxWidgetWallpaperService;
import com.dalbenex.wallpaper.widget.GdxWallpaper;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.core.StorageUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class GdxWallpaperService extends GdxWidgetWallpaperService {

    public static final WallpaperConfigStore store = new WallpaperConfigStore(null);

    /**
     * Shared by load and save; it is built once, on the first access.
     */
    private static final Lazy gsonLazy = LazyKt.lazy(GdxGsonProvider.INSTANCE);

    @Override
    public List getResourceList() {
        // Reads storage on every call, so a saved change shows up the next time this getter runs.
        Wallpaper loadWallpaper = store.loadWallpaper();
        GdxWallpaper gdxWallpaper = null;
        WallpaperContent content = loadWallpaper != null ? loadWallpaper.getContent() : null;
        if (content != null) {
            gdxWallpaper = content.getGdxWallpaper();
        }
        if (gdxWallpaper != null) {
            return gdxWallpaper.getGdxWidgetConfigs();
        }
        return null;
    }

    @Override
    public WallpaperBGConfig getBackgroundConfig() {
        // Same walk as getResourceList, ending at the background config instead.
        Wallpaper loadWallpaper = store.loadWallpaper();
        GdxWallpaper gdxWallpaper = null;
        WallpaperContent content = loadWallpaper != null ? loadWallpaper.getContent() : null;
        if (content != null) {
            gdxWallpaper = content.getGdxWallpaper();
        }
        if (gdxWallpaper != null) {
            return gdxWallpaper.getWallpaperConfig();
        }
        return null;
    }

    public static final class WallpaperConfigStore {

        private WallpaperConfigStore() {
        }

        private final Gson getGson() {
            Object value = GdxWallpaperService.gsonLazy.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (Gson) value;
        }

        public final Wallpaper loadWallpaper() {
            String string = StorageUtil.getString("gdx_wallpaper_config", "");
            if (string == null) {
                return null;
            }

            Wallpaper wallpaper = null;
            try {
                // Any parse error is swallowed and reported as null, the same as when nothing is
                // stored.
                wallpaper = getGson().fromJson(string, Wallpaper.class);
            } catch (Exception unused) {
            }
            return wallpaper;
        }

        public final void saveWallpaper(Wallpaper wallpaper) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            // Serialization and storage errors are dropped silently, and no listener is told of
            // the change.
            try {
                StorageUtil.putString("gdx_wallpaper_config", getGson().toJson(wallpaper));
            } catch (Exception unused) {
            }
        }

        public WallpaperConfigStore(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package app.wallpaper.host;

/**
 * Two global slots for background callbacks: the primary is the detail page's preview, the secondary
 * the running live wallpaper service. Each setter replaces the previous value, and null empties the slot.
 */
public abstract class WallpaperBgRegistry {
    private static WallpaperBgCallback primary;
    private static WallpaperBgCallback secondary;

    public static final WallpaperBgCallback getPrimary() {
        return primary;
    }

    public static final WallpaperBgCallback getSecondary() {
        return secondary;
    }

    public static final void setPrimary(WallpaperBgCallback wallpaperBgCallback) {
        primary = wallpaperBgCallback;
    }

    /** The detail page's preview registers here; the page's applyWallpaper targets it. */
    public static final void register(WallpaperBgCallback wallpaperBgCallback) {
        setPrimary(wallpaperBgCallback);
    }

    public static final void setSecondary(WallpaperBgCallback wallpaperBgCallback) {
        secondary = wallpaperBgCallback;
    }
}

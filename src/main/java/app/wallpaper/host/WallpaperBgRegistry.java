package app.wallpaper.host;

/**
 * Two global slots for background callbacks. Each setter replaces the previous value, and null
 * empties the slot.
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

    public static final void setSecondary(WallpaperBgCallback wallpaperBgCallback) {
        secondary = wallpaperBgCallback;
    }
}

package app.talletor.style;

/** Told when a text layer of a custom wallpaper asks the wallpaper to drop its active layer. */
public interface WallpaperRefreshCallback {
    void onRefresh();
}

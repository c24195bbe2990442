package app.adapter;

import com.bralerix.model.Wallpaper;

import app.ui.holder.WallpaperListAdapter;

/**
 * Multi-type adapter whose only registered item type is Wallpaper.
 */
public final class WallpaperMultiAdapter extends a7.a_2 implements h7.d_2 {
    public WallpaperMultiAdapter() {
        super(null, 1, null);
        // Registers the wallpaper item binder, leaving the optional callback at its default.
        a7.a_2.s0(this, Wallpaper.class, new WallpaperListAdapter(), null, 4, null);
    }
}

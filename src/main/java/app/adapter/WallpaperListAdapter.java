package app.adapter;

import com.bralerix.model.Wallpaper;

import a7.a_2;
import h7.d_2;

import app.ui.holder.WallpaperAdapter;

/**
 * Differs from the other wallpaper adapters only in passing a WallpaperAdapter for
 * Wallpaper.class.
 */
public final class WallpaperListAdapter extends a_2 implements d_2 {

    public WallpaperListAdapter() {
        super(null, 1, null);
        a_2.s0(this, Wallpaper.class, new WallpaperAdapter(), null, 4, null);
    }
}

package app.adapter;

import com.bralerix.model.Wallpaper;

import a7.a_2;
import h7.d_2;

import app.ui.holder.WallpaperCardProvider;

/**
 * Differs from the other wallpaper adapters only in passing a WallpaperCardProvider for
 * Wallpaper.class.
 */
public final class WallpaperCardAdapter extends a_2 implements d_2 {
    public WallpaperCardAdapter() {
        super(null, 1, null);
        a_2.s0(this, Wallpaper.class, new WallpaperCardProvider(), null, 4, null);
    }
}

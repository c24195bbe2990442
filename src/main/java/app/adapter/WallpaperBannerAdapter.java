package app.adapter;

import com.bralerix.model.Wallpaper;

import a7.a_2;
import h7.d_2;

import app.ui.holder.WallpaperThumbnailAdapter;

public final class WallpaperBannerAdapter extends a_2 implements d_2 {

    public WallpaperBannerAdapter() {
        super(null, 1, null);
        a_2.s0(this, Wallpaper.class, new WallpaperThumbnailAdapter(), null, 4, null);
    }
}

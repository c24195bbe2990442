package preview;

import a7.a_2;
import com.bralerix.model.Wallpaper;
import h7.d_2;

public final class WallpaperAdapter extends a_2 implements d_2 {
    /**
     * Renders each Wallpaper item through a WallpaperItemProvider.
     */
    public WallpaperAdapter() {
        super(null, 1, null);
        a_2.s0(this, Wallpaper.class, new WallpaperItemProvider(), null, 4, null);
    }
}

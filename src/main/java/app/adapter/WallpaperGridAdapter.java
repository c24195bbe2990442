/*
 * List adapter with load-more support that draws Wallpaper items through a WallpaperProvider
 * binder.
 */
package app.adapter;

import com.bralerix.model.Wallpaper;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.ui.holder.WallpaperProvider;

public final class WallpaperGridAdapter extends BaseBinderAdapter implements LoadMoreModule {

    public WallpaperGridAdapter() {
        super();
        // Wallpaper is the only item class registered with a binder here.
        addItemBinder(Wallpaper.class, new WallpaperProvider(), null);
    }
}

/*
 * List adapter with load-more support that draws Wallpaper items through a WallpaperAdapter
 * binder.
 */
package app.adapter;

import com.bralerix.model.Wallpaper;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.ui.holder.WallpaperAdapter;

public final class WallpaperListAdapter extends BaseBinderAdapter implements LoadMoreModule {

    public WallpaperListAdapter() {
        super();
        // Wallpaper is the only item class registered with a binder here.
        addItemBinder(Wallpaper.class, new WallpaperAdapter(), null);
    }
}

/*
 * List adapter with load-more support that draws Wallpaper items through the card binder from
 * app.ui.holder.
 */
package app.adapter;

import com.bralerix.model.Wallpaper;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

public final class WallpaperCardAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperCardAdapter() {
        super();
        // The binder is written with its package because it shares this adapter's simple name.
        addItemBinder(Wallpaper.class, new app.ui.holder.WallpaperCardAdapter(), null);
    }
}

/*
 * Adapter for lists of Wallpaper items that hands row creation and binding to
 * WallpaperItemProvider and supports load-more paging.
 */
package preview;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.model.Wallpaper;
import com.chad.library.adapter.base.module.LoadMoreModule;
public final class WallpaperAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public WallpaperAdapter() {
        super();
        addItemBinder(Wallpaper.class, new WallpaperItemProvider(), null);
    }
}

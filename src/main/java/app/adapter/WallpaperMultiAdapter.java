package app.adapter;

import com.bralerix.model.Wallpaper;

import app.ui.holder.WallpaperListAdapter;

/**
 * Multi-type adapter whose only registered item type is Wallpaper.
 */
public final class WallpaperMultiAdapter extends com.chad.library.adapter.base.BaseBinderAdapter implements com.chad.library.adapter.base.module.LoadMoreModule {
    public WallpaperMultiAdapter() {
        super();
        // Registers the wallpaper item binder, leaving the optional callback at its default.
        addItemBinder(Wallpaper.class, new WallpaperListAdapter(), null);
    }
}

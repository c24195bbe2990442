/*
 * Shows a list that mixes wallpaper previews with bottom progress rows, and hands each tapped
 * wallpaper to the subclass through onWallpaperSelected. View types are layout resource ids:
 * WallpaperItem rows use the preview layout and every other item uses the progress-bar layout, and
 * onCreateViewHolder maps those ids back to holders. The item list is kept by reference, so the
 * count and rows follow the owner's list.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Item;
import com.bralerix.model.LoadingItem;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperItem;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.ui.holder.BottomProgressViewHolder;
import app.ui.holder.WallpaperPreviewHolder;

import java.util.List;

public abstract class WallpaperListAdapter2 extends RecyclerView.Adapter {
    private final List items;

    /**
     * Receives the wallpaper of the tapped row.
     */
    public abstract void onWallpaperSelected(Wallpaper wallpaper);

    public WallpaperListAdapter2(List items) {
        this.items = items;
    }

    private static final void onBindViewHolder$onWallpaperClick(WallpaperListAdapter2 wallpaperListAdapter2, Item item, View view) {
        // Wired only for WallpaperItem rows, so this cast holds.
        wallpaperListAdapter2.onWallpaperSelected(((WallpaperItem) item).getWallpaper());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        Item item = (Item) this.items.get(position);
        // LoadingItem and any other item both map to the progress-bar layout.
        return item instanceof WallpaperItem ? R.layout.double_wallpaper_preview_item : (item instanceof LoadingItem) ? R.layout.bottom_progress_bar : R.layout.bottom_progress_bar;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = (Item) this.items.get(position);
        // Progress rows bind nothing; a wallpaper row binds only when its holder is the matching
        // type.
        if ((item instanceof WallpaperItem) && (holder instanceof WallpaperPreviewHolder)) {
            ((WallpaperPreviewHolder) holder).bind(((WallpaperItem) item).getWallpaper());
            final WallpaperListAdapter2 wallpaperListAdapter2 = this;
            holder.itemView.setOnClickListener(view -> onBindViewHolder$onWallpaperClick(wallpaperListAdapter2, item, view));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type not matched falls back to a progress holder.
        return viewType == R.layout.bottom_progress_bar ? BottomProgressViewHolder.factory.createViewHolder(parent) : viewType == R.layout.double_wallpaper_preview_item ? WallpaperPreviewHolder.Companion.create(parent) : BottomProgressViewHolder.factory.createViewHolder(parent);
    }
}

/*
 * Binds Wallpaper thumbnails into ItemGalriLiaWallpaperBinding tiles for a BaseItemBinder list.
 * convert casts the holder and the item, and bindThumb then loads the thumb URL with Glide, fitted
 * to the view. A 12dp-named placeholder is shown while loading and on errors.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import app.binding.ItemGalriLiaWallpaperBinding;
import glide.resource.ContextUtils;

public final class WallpaperCardAdapter extends BaseItemBinder {

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The casts assume only Wallpaper items and holders from onCreateViewHolder reach this
        // binder.
        bindThumb((BaseDataBindingHolder) holder, (Wallpaper) item);
    }

    public void bindThumb(
            BaseDataBindingHolder holder,
            Wallpaper data
    ) {
        ItemGalriLiaWallpaperBinding binding =
                (ItemGalriLiaWallpaperBinding) holder.getDataBinding();
        if (binding == null) {
            return;
        }

        String wallpaperThumb = data.getThumbUrl();
        // A null thumbnail URL returns without clearing or resetting the image view, so the view
        // keeps whatever it last showed.
        if (wallpaperThumb == null) {
            return;
        }
        // The memory cache is skipped when ContextUtils.shouldUseNoTransition is true. Unlike the
        // other wallpaper binders, no transition option is set here.
        Glide.with(getContext()).load(wallpaperThumb)
                .placeholder(R.drawable.img_placeholder_corners_12dp)
                .error(R.drawable.img_placeholder_corners_12dp)
                .fitCenter()
                .skipMemoryCache(ContextUtils.shouldUseNoTransition(getContext()))
                .into(binding.wallpaperImage);
    }

    @Override
    public BaseDataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemGalriLiaWallpaperBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ).getRoot();
        return new BaseDataBindingHolder(view);
    }
}

/*
 * Binds Wallpaper items into rounded preview tiles for a BaseItemBinder-based list.
 * onCreateViewHolder inflates LiveWallpaperMoreItemBinding and wraps its root in a
 * BaseDataBindingHolder. convert casts the holder and the item, and bindWallpaper then loads the
 * wallpaper URL with Glide.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import app.binding.LiveWallpaperMoreItemBinding;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import glide.resource.ContextUtils;
import app.core.DensityUtils;
import com.bralerix.application.AppContext;

public final class WallpaperAdapter extends BaseItemBinder {

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The casts assume this binder is registered only for Wallpaper items with holders from
        // onCreateViewHolder. Any other type throws ClassCastException.
        bindWallpaper((BaseDataBindingHolder) holder, (Wallpaper) item);
    }

    public void bindWallpaper(
            BaseDataBindingHolder holder,
            Wallpaper data
    ) {
        TransitionOptions option;
        Wallpaper wallpaper = data;
        // This one flag both drops the cross-fade and skips the memory cache further down, so in
        // that mode each bind reloads without animation.
        boolean condition = ContextUtils.shouldUseNoTransition(getContext());
        if (condition) {
            option = GenericTransitionOptions.withNoTransition();
        } else {
            option = DrawableTransitionOptions.withCrossFade();
        }
        LiveWallpaperMoreItemBinding binding = (LiveWallpaperMoreItemBinding) holder.getDataBinding();
        // If the holder yields no data binding, the row is left as it is.
        if (binding == null) {
            return;
        }

        String wallpaperUrl = wallpaper.getUrl();
        // A null URL clears the previous request on the recycled image view, so it does not keep
        // loading another wallpaper.
        if (wallpaperUrl == null) {
            Glide.with(getContext()).clear(binding.previewImage);
            return;
        }
        // Animated WebP results get their own center crop through optionalTransform. The corner
        // radius is what DensityUtils.dpToPx returns for 14 with the application context, in line
        // with the 14dp-named placeholder and error drawables.
        Glide.with(getContext()).load(wallpaperUrl)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .error(R.drawable.img_placeholder_corners_14dp)
                .fitCenter()
                .optionalTransform(
                        WebpDrawable.class,
                        new WebpDrawableTransformation(
                                new CenterCrop()
                        )
                )
                .skipMemoryCache(condition)
                .transform(new RoundedCornersTransformation(
                        DensityUtils.dpToPx(
                                AppContext.getInstance().getContext(),
                                14.0f
                        ),
                        0
                ))
                .transition(option)
                .into(binding.previewImage);
    }

    @Override
    public BaseDataBindingHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // Only the root view is passed on; BaseDataBindingHolder obtains the binding from that
        // view, and the cast in bindWallpaper expects it to be this layout's binding.
        View view = LiveWallpaperMoreItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ).getRoot();
        return new BaseDataBindingHolder(view);
    }
}

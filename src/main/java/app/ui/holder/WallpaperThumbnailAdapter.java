/*
 * Binds Wallpaper thumbnails into StaticWallpaperMoreItemBinding tiles for a BaseItemBinder list.
 * convert casts the holder and the item for bindThumbnail. That method picks a no-transition or
 * cross-fade option from ContextUtils, then loads the thumb URL with Glide, cropped to fill the
 * view with rounded corners. When there is no URL, it shows the placeholder instead.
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
import app.binding.StaticWallpaperMoreItemBinding;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import glide.resource.ContextUtils;
import app.core.DensityUtils;
import com.bralerix.application.AppContext;

public final class WallpaperThumbnailAdapter extends BaseItemBinder {

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The casts assume only Wallpaper items and holders from onCreateViewHolder reach this
        // binder; anything else throws ClassCastException.
        bindThumbnail((BaseDataBindingHolder) holder, (Wallpaper) item);
    }

    public void bindThumbnail(
            BaseDataBindingHolder holder,
            Wallpaper data
    ) {
        TransitionOptions transition;
        Wallpaper wallpaper = data;
        // When true, the same flag also skips the memory cache, so such binds reload without any
        // animation.
        boolean noTransition = ContextUtils.shouldUseNoTransition(getContext());
        if (noTransition) {
            transition = GenericTransitionOptions.withNoTransition();
        } else {
            transition = DrawableTransitionOptions.withCrossFade();
        }
        StaticWallpaperMoreItemBinding binding = (StaticWallpaperMoreItemBinding) holder.getDataBinding();
        // A holder without a data binding is left untouched.
        if (binding == null) {
            return;
        }

        // The crop runs before the rounding because transform applies its arguments in order. The
        // corners are therefore cut on the already cropped image and stay visible, whereas
        // cropping afterwards would trim them away. Animated WebP frames get only a center crop
        // through optionalTransform.
        String thumbUrl = wallpaper.getThumbUrl();
        if (thumbUrl == null) {
            // The old request is cleared first, so a late load for a recycled row cannot overwrite
            // the placeholder set next.
            Glide.with(getContext()).clear(binding.wallpaperImage);
            binding.wallpaperImage.setImageResource(R.drawable.img_placeholder_corners_14dp);
            return;
        }

        // A separate DefaultTransformation instance goes to the GIF decoder factory. C0 receives
        // DefaultTransformation followed by the 14dp RoundedCornersTransformation, and the radius matches the
        // placeholder drawables.
        Glide.with(getContext()).load(thumbUrl)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .error(R.drawable.img_placeholder_corners_14dp)
                .optionalTransform(
                        WebpDrawable.class,
                        new WebpDrawableTransformation(
                                new CenterCrop()
                        )
                )
                .skipMemoryCache(noTransition)
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(
                                DensityUtils.dpToPx(
                                        AppContext.getInstance().getContext(),
                                        14.0f
                                ),
                                0
                        )
                )
                .transition(transition)
                .into(binding.wallpaperImage);
    }

    @Override
    public BaseDataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached, as RecyclerView adds the row itself. The holder then finds this
        // layout's binding from the root view.
        View view = StaticWallpaperMoreItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ).getRoot();
        return new BaseDataBindingHolder(view);
    }
}

/*
 * Renders one wallpaper thumbnail in a BaseItemBinder-driven list. convert casts the holder and
 * the item and delegates to bindWallpaper. bindWallpaper loads the thumbnail URL with Glide into
 * the data-bound image view, using a rounded placeholder, center-crop with 14dp rounded corners
 * and a transition chosen by lite mode. onCreateViewHolder inflates the feed item layout and wraps
 * its root in a BaseDataBindingHolder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.application.AppContext;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.FeedWallpaperItemBinding;
import app.core.DensityUtils;
import glide.resource.ContextUtils;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import kotlin.jvm.internal.Intrinsics;
/**
 * 常规壁纸列表 item provider
 */
public final class WallpaperProvider extends com.chad.library.adapter.base.binder.BaseItemBinder {

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The casts throw ClassCastException if this binder receives another item type or holder
        // type.
        bindWallpaper((BaseDataBindingHolder) holder, (Wallpaper) item);
    }

    public void bindWallpaper(BaseDataBindingHolder holder, Wallpaper item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "data");
        // In lite mode no transition runs, and skipMemoryCache(true) keeps the thumbnails out of
        // Glide's memory cache; otherwise images cross-fade in and are cached in memory.
        boolean liteMode = ContextUtils.isLiteMode(getContext());
        TransitionOptions transitionOptions = liteMode ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        Intrinsics.checkNotNullExpressionValue(transitionOptions, liteMode ? "withNoTransition(...)" : "withCrossFade(...)");
        FeedWallpaperItemBinding feedWallpaperItemBinding = (FeedWallpaperItemBinding) holder.getDataBinding();
        // When the holder has no data binding, nothing is loaded or cleared.
        if (feedWallpaperItemBinding != null) {
            String walllpaperUrl = item.getThumbUrl();
            // Without a thumbnail URL no request is made and the image view is cleared.
            if (walllpaperUrl != null) {
                // The same rounded placeholder goes to k0 and o. RoundedCornersTransformation rounds with a
                // 14dp radius to match the placeholder's corners.
                RequestBuilder thumbnailRequest = (RequestBuilder) Glide.with(getContext()).load(walllpaperUrl).placeholder(R.drawable.img_placeholder_corners_14dp);
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)thumbnailRequest.error(R.drawable.img_placeholder_corners_14dp)).skipMemoryCache(liteMode)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(DensityUtils.dpToPx(AppContext.getInstance().getContext(), 14), 0))).transition(transitionOptions).into(feedWallpaperItemBinding.imageView);
            } else {
                // Clearing cancels any pending request for this recycled view, so an image for an
                // older URL cannot land in it.
                Glide.with(getContext()).clear(feedWallpaperItemBinding.imageView);
            }
        }
    }

    @Override
    public BaseDataBindingHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new BaseDataBindingHolder(FeedWallpaperItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
    }
}

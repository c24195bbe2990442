/*
 * Binds Wallpaper items into image rows of a multi-type adapter. onCreateViewHolder inflates the
 * row binding, and convert loads the item's thumbnail url through Glide. The same rounded
 * placeholder shows while loading and on error. When the system animation setting is off, the load
 * uses no transition and skips the memory cache; otherwise it cross-fades.
 */
package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.bralerix.application.AppContext;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.GravityWallpaperItemBinding;
import app.core.DensityUtils;
import glide.resource.ContextUtils;

public final class WallpaperListAdapter extends com.chad.library.adapter.base.binder.BaseItemBinder<Wallpaper, BaseDataBindingHolder<GravityWallpaperItemBinding>> {

    @Override
    public void convert(@NonNull BaseDataBindingHolder<GravityWallpaperItemBinding> helper, @NonNull Wallpaper item) {
        boolean isForceAnimationOff = ContextUtils.isAnimationOff(getContext());
        TransitionOptions<?, ? super Drawable> transitionTransformation = isForceAnimationOff ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        GravityWallpaperItemBinding binding = helper.getDataBinding();
        // A holder without a data binding has no image view, so nothing is loaded; the animation
        // check above runs either way.
        if (binding == null) return;
        String previewImageUrl = item.getThumbUrl();
        // A null thumbnail url makes no request, and the image view is cleared.
        if (previewImageUrl != null) {
            // The order of the transforms matters: center-crop first fills the view's bounds, then
            // the 14 dp corners (converted to pixels) are cut on that cropped bitmap so they sit
            // at the view's edges.
            Glide.with(getContext())
                    .load(previewImageUrl)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .error(R.drawable.img_placeholder_corners_14dp)
                    .skipMemoryCache(isForceAnimationOff)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 14.0F), 0))
                    .transition(transitionTransformation)
                    .into(binding.wallpaperImage);
        } else {
            // Clearing cancels any load still pending on a recycled row and releases the image it
            // was showing.
            Glide.with(getContext()).clear(binding.wallpaperImage);
        }
    }

    @NonNull
    @Override
    public BaseDataBindingHolder<GravityWallpaperItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GravityWallpaperItemBinding binding = GravityWallpaperItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new BaseDataBindingHolder<>(binding.getRoot());
    }
}

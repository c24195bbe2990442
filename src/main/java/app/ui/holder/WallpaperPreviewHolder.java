/*
 * Shows a wallpaper preview row made of two images. bind loads the wallpaper's preview url into
 * the main view and a fixed unlock drawable into a smaller icon view, both through Glide with the
 * item view's context. When the system animation setting is off, both loads drop the transition
 * and skip the memory cache; otherwise they cross-fade. Companion.create inflates the binding
 * without attaching it.
 */
package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.application.AppContext;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.DoubleWallpaperPreviewItemBinding;
import app.core.DensityUtils;
import glide.resource.ContextUtils;

public final class WallpaperPreviewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final DoubleWallpaperPreviewItemBinding binding;

    public WallpaperPreviewHolder(@NonNull DoubleWallpaperPreviewItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(@NonNull Wallpaper wallpaper) {
        boolean isFForceAnimationOff = ContextUtils.isAnimationOff(itemView.getContext());
        TransitionOptions<?, ? super Drawable> transitionTransformation = isFForceAnimationOff ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        // getPreview is the only url used here; unlike the list adapters, no thumbnail fallback is
        // tried.
        String url = wallpaper.getPreview();
        // The preview gets all four corners rounded by 14 dp and no crop, so its scaling is left
        // to the image view.
        Glide.with(itemView.getContext())
                .load(url)
                .placeholder(R.drawable.img_placeholder_corners_14dp)
                .skipMemoryCache(isFForceAnimationOff)
                .transition(transitionTransformation)
                .transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 14.0F), 0))
                .into(binding.previewIv);

        // The unlock drawable is center-cropped, then only its top-right corner is rounded, by 8
        // dp converted to pixels, which gives a different shape from the preview above.
        Glide.with(itemView.getContext())
                .load(R.drawable.double_wallpaper_unlock_preview)
                .skipMemoryCache(isFForceAnimationOff)
                .transition(transitionTransformation)
                .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 8.0F), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.TOP_RIGHT)))
                .into(binding.unlockWallpaperIcon);

    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public WallpaperPreviewHolder create(@NonNull ViewGroup parent) {
            DoubleWallpaperPreviewItemBinding binding = DoubleWallpaperPreviewItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new WallpaperPreviewHolder(binding);
        }
    }
}

/*
 * Binds one wallpaper tile on the home list: bindWallpaper loads a preview image, then picks a
 * badge icon for the wallpaper's kind. The content image url is used when getUnityWallpaper is
 * set. Otherwise the thumbnail url is used, with a center crop applied only to decoded
 * WebpDrawable results. If neither url is available, the view is cleared to the placeholder. The
 * badge checks run in a fixed order and the first match wins, so a wallpaper matching several
 * kinds gets only the earliest badge.
 */
package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.model.Wallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.HomeStaticWallpaperBinding;
import glide.resource.ContextUtils;

public final class WallpaperTypeHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final HomeStaticWallpaperBinding binding;

    public WallpaperTypeHolder(@NonNull HomeStaticWallpaperBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindWallpaper(@NonNull Wallpaper wallpaper) {
        var isForceAnimationOff = ContextUtils.isAnimationOff(itemView.getContext());
        TransitionOptions<?, ? super Drawable> transitionTransformation = isForceAnimationOff ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        // All three parts must be present; a content image url on content without
        // getUnityWallpaper falls through to the thumbnail branch.
        if (wallpaper.getContent() != null && wallpaper.getContent().getUnityWallpaper() != null && wallpaper.getContent().getImageUrl() != null) {
            Glide.with(itemView.getContext())
                    .load(wallpaper.getContent().getImageUrl())
                    .placeholder(R.drawable.img_placeholder_corners_8dp)
                    .skipMemoryCache(isForceAnimationOff)
                    .transition(transitionTransformation)
                    .into(binding.previewIv);
        } else if (wallpaper.getThumbUrl() != null) {
            // If both urls are missing, any earlier request is cleared and the placeholder is
            // shown.
            Glide.with(itemView.getContext())
                    .load(wallpaper.getThumbUrl())
                    .optionalTransform(com.bumptech.glide.integration.webp.decoder.WebpDrawable.class, new com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                    .placeholder(R.drawable.img_placeholder_corners_8dp)
                    .skipMemoryCache(isForceAnimationOff)
                    .transition(transitionTransformation)
                    .into(binding.previewIv);
        } else {
            Glide.with(itemView.getContext()).clear(binding.previewIv);
            binding.previewIv.setImageResource(R.drawable.img_placeholder_corners_8dp);
        }

        // Type 2 is checked before any other field, so it gets the parallax badge even when a
        // shader or lock content is also set.
        if (wallpaper.getType() == 2) {
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.parallax_icon);
        } else if (!TextUtils.isEmpty(wallpaper.getShader())) {
            // TextUtils.isEmpty treats a null shader the same as an empty one, so either case
            // skips to the next check.
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.live_icon);
        } else if (wallpaper.getLockContent() != null) {
            // Example: a type other than 2 with an empty shader and lock content present gets the
            // double badge, even if content also holds a gravity image.
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.double_icon);
        } else if (wallpaper.getContent() != null && wallpaper.getContent().getGdxWallpaper() != null) {
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.live_icon);
        } else if (wallpaper.getContent() != null && wallpaper.getContent().getGravityImage() != null) {
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.gravity_icon);
        } else if (wallpaper.getContent() != null && wallpaper.getContent().getUnityWallpaper() != null) {
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.threed_icon);
        } else if (wallpaper.getContent() != null && wallpaper.getContent().getDinosaurWallpaper() != null) {
            binding.wallpaperIcon.setVisibility(View.VISIBLE);
            binding.wallpaperIcon.setImageResource(R.drawable.live_icon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so tiles with and
            // without a badge keep the same arrangement.
            binding.wallpaperIcon.setVisibility(View.INVISIBLE);
        }
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public WallpaperTypeHolder create(@NonNull ViewGroup parent) {
            return new WallpaperTypeHolder(
                    HomeStaticWallpaperBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            );
        }
    }
}

package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.HomeThemeBannerBinding;
import glide.resource.ContextUtils;

public final class BannerHolder2 extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final HomeThemeBannerBinding binding;

    public BannerHolder2(@NonNull HomeThemeBannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The banner takes no data and always loads the same fixed remote image, so every banner row
     * looks alike.
     */
    public void bindBanner() {
        boolean isForceAnimationOff = ContextUtils.isAnimationOff(itemView.getContext());
        TransitionOptions<?, ? super Drawable> transitionTransformation = isForceAnimationOff ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        // The transition follows the system animation setting: none when animations are off, a
        // crossfade otherwise.
        Glide.with(itemView.getContext())
                .load("https://cdn.images.example/2023-06-13/wpBkE0Ut58-1686628236.jpg")
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                .placeholder(R.drawable.img_placeholder_corners_8dp)
                .skipMemoryCache(isForceAnimationOff)
                .transition(transitionTransformation)
                .into(binding.homeBanner);
    }

    /**
     * The binding is exposed so callers can reach homeBanner and the other views.
     */
    @NonNull
    public HomeThemeBannerBinding getBinding() {
        return binding;
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public BannerHolder2 create(@NonNull ViewGroup parent) {
            return new BannerHolder2(HomeThemeBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

}

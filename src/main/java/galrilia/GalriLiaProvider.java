/*
 * Binds each String item of a paged gallery list to a data-bound item view and loads it as an
 * image with Glide. onCreateViewHolder inflates the item binding and wraps its root, and convert
 * casts the holder and item and passes them to bindPhoto. bindPhoto shows the loading animation
 * before each request. The nested listener hides the animation again whether the image loads or
 * fails.
 */
package galrilia;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.ItemGalriLiaPagerBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.widget.ViewPagerUtils;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class GalriLiaProvider extends BaseItemBinder {

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Items must be Strings and holders must come from onCreateViewHolder, or the casts fail.
        bindPhoto((BaseDataBindingHolder) holder, (String) item);
    }

    @Override
    public BaseDataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the item view itself.
        ItemGalriLiaPagerBinding binding = ItemGalriLiaPagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BaseDataBindingHolder(binding.getRoot());
    }

    public void bindPhoto(BaseDataBindingHolder holder, String data) {
        ItemGalriLiaPagerBinding binding = (ItemGalriLiaPagerBinding) holder.getDataBinding();
        // Without a binding nothing is loaded and the animation is left as it was.
        if (binding != null) {
            LottieAnimationView loadingAnimation = binding.loadingAnimation;
            ViewPagerUtils.show(loadingAnimation);
            // The item string is the Glide model. Only the fetched source data is cached on disk.
            // The image is sized to 400 by 800 px and center-cropped, and the same color shows
            // while loading and on failure.
            Glide.with(getContext())
            .load(data)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .error(R.color.neon_placeholder_color)
            .placeholder(R.color.neon_placeholder_color)
            .listener(new GlideLoadListener(binding))
            .override(400, 800)
            .into(binding.image);
        }
    }

    private static final class GlideLoadListener implements RequestListener<Drawable> {
        final ItemGalriLiaPagerBinding binding;

        GlideLoadListener(ItemGalriLiaPagerBinding binding) {
            this.binding = binding;
        }

        @Override
        public boolean onLoadFailed(GlideException result, Object model, Target<Drawable> target, boolean firstResource) {
            LottieAnimationView loadingAnimation = binding.loadingAnimation;
            ViewPagerUtils.hide(loadingAnimation);
            // Returning false lets Glide go on and apply the error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
            return handleResource(resource, model, target, dataSource, firstResource);
        }

        /**
         * Hides the animation as onLoadFailed does, and returns false so Glide still sets the
         * image on the target.
         */
        public boolean handleResource(Drawable resource, Object model, Target target, DataSource dataSource, boolean firstResource) {
            LottieAnimationView loadingAnimation = binding.loadingAnimation;
            ViewPagerUtils.hide(loadingAnimation);
            return false;
        }
    }
}

/*
 * Binds icon items into rows of a multi-type adapter. onCreateViewHolder inflates the row binding
 * and wraps its root, and convert loads the item's image into the icon view through Glide. The url
 * prefers the content's image url and falls back to the thumbnail url. When the system animation
 * setting is off, the load uses no transition and skips the memory cache; otherwise it
 * cross-fades.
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
import com.teldarel.model.model.IconBean;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.IconsItemBinding;
import app.core.DensityUtils;
import glide.resource.ContextUtils;

public final class IconAdapter extends com.chad.library.adapter.base.binder.BaseItemBinder<IconBean, BaseDataBindingHolder<IconsItemBinding>> {

    @Override
    public void convert(@NonNull BaseDataBindingHolder<IconsItemBinding> helper, @NonNull IconBean item) {
        IconsItemBinding binding = helper.getDataBinding();
        // Without a data binding on the holder there is no icon view to load into, so the row is
        // left untouched.
        if (binding == null) return;
        boolean isForceAnimationOff = ContextUtils.isAnimationOff(getContext());
        TransitionOptions<?, ? super Drawable> transitionTransformation = isForceAnimationOff ? GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
        // Example: content present but with a null image url falls back to getThumbUrl(), which
        // may itself be null and is then handled by the blank check below.
        String url = item.getContent() != null && item.getContent().getImageUrl() != null ? item.getContent().getImageUrl() : item.getThumbUrl();
        // A null url, or one that kotlin.text.StringsKt.isBlank rejects, makes no request. The icon is then cleared
        // so a recycled row's image is not shown.
        if (url != null && !kotlin.text.StringsKt.isBlank(url)) {
            // Corners are rounded by 14 dp converted to pixels through the application context,
            // and the 0 margin keeps the image flush with the view's edges; the rounded
            // placeholder shows while loading.
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .skipMemoryCache(isForceAnimationOff)
                    .transition(transitionTransformation).transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 14.0F), 0))
                    .into(binding.icon);
        } else {
            Glide.with(getContext()).clear(binding.icon);
            binding.icon.setImageDrawable(null);
        }
    }


    @NonNull
    @Override
    public BaseDataBindingHolder<IconsItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconsItemBinding mBinding = IconsItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new BaseDataBindingHolder<>(mBinding.getRoot());
    }


}

/*
 * Binds Wallpaper items into rows. A present thumbnail URL loads into the preview image through
 * Glide, with the same rounded placeholder used while loading and on error. The wallpaperImage
 * view is shown only when the content background ends in .mp4. onCreateViewHolder inflates the row
 * binding that bindWallpaper later fills.
 */
package preview;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.PhoneCallItemBinding;

import glide.resource.ContextUtils;

import kotlin.jvm.internal.Intrinsics;
public final class WallpaperItemProvider extends com.chad.library.adapter.base.binder.BaseItemBinder {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindWallpaper((BaseDataBindingHolder<PhoneCallItemBinding>) helper, (Wallpaper) item);
    }

    public void bindWallpaper(BaseDataBindingHolder<PhoneCallItemBinding> holder, Wallpaper data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        PhoneCallItemBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }
        String thumbUrl = data.getThumbUrl();
        // No request starts when the thumbnail URL is null.
        if (thumbUrl != null) {
            RequestBuilder<Drawable> request = Glide.with(getContext()).load(thumbUrl).placeholder(R.drawable.img_placeholder_corners_14dp).error(R.drawable.img_placeholder_corners_14dp);
            // The memory cache is bypassed whenever ContextUtils reports it should be for this
            // context.
            request.skipMemoryCache(ContextUtils.shouldSkipCache(getContext())).into(binding.previewImage);
        }
        WallpaperContent wallpaperContent = data.getContent();
        boolean isVideo = false;
        if (wallpaperContent != null) {
            String background = wallpaperContent.getBackground();
            // The suffix check is case-sensitive (ignoreCase false), so "clip.mp4" counts and
            // "clip.MP4" does not. A missing content or background counts as not video.
            if (background != null && kotlin.text.StringsKt.endsWith(background, ".mp4", false)) {
                isVideo = true;
            }
        }
        // Visibility is set both ways on every bind, so a recycled row never keeps the previous
        // item's state.
        if (isVideo) {
            binding.wallpaperImage.setVisibility(View.VISIBLE);
        } else {
            binding.wallpaperImage.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseDataBindingHolder<PhoneCallItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PhoneCallItemBinding binding = PhoneCallItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new BaseDataBindingHolder<>(root);
    }
}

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

import zr.m_2;

/**
 * Binds one wallpaper preview: the thumbnail image, plus an overlay shown only for video
 * backgrounds.
 */
public final class WallpaperItemProvider extends c7.a_2 {
    @Override
    public void a(BaseViewHolder helper, Object item) {
        bindWallpaper((BaseDataBindingHolder<PhoneCallItemBinding>) helper, (Wallpaper) item);
    }

    public void bindWallpaper(BaseDataBindingHolder<PhoneCallItemBinding> holder, Wallpaper data) {
        m_2.f(holder, "holder");
        m_2.f(data, "data");
        PhoneCallItemBinding binding = (PhoneCallItemBinding) holder.getDataBinding();
        if (binding == null) {
            return;
        }
        String thumbUrl = data.getThumbUrl();
        // With no thumbnail URL, no image request is made for this row.
        if (thumbUrl != null) {
            RequestBuilder<Drawable> request = Glide.with(f()).load(thumbUrl).k0(R.drawable.img_placeholder_corners_14dp).o(R.drawable.img_placeholder_corners_14dp);
            request.v0(ContextUtils.shouldSkipCache(f())).into(binding.previewImage);
        }
        WallpaperContent wallpaperContent = data.getContent();
        boolean isVideo = false;
        if (wallpaperContent != null) {
            String background = wallpaperContent.getBackground();
            // A missing content or background counts as not video. Only a background that passes
            // the ".mp4" check marks it as video.
            if (background != null && is.g_2.s(background, ".mp4", false, 2, null)) {
                isVideo = true;
            }
        }
        if (isVideo) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            binding.wallpaperImage.setVisibility(0);
        } else {
            binding.wallpaperImage.setVisibility(8);
        }
    }

    @Override
    public BaseDataBindingHolder<PhoneCallItemBinding> k(ViewGroup parent, int viewType) {
        m_2.f(parent, "parent");
        PhoneCallItemBinding binding = PhoneCallItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View root = binding.getRoot();
        m_2.e(root, "getRoot(...)");
        return new BaseDataBindingHolder<>(root);
    }
}

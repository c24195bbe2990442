/*
 * Feeds wallpaper pages to a banner view: each page shows a wallpaper preview and an unlock icon
 * loaded with Glide, and a tap logs an analytics event and opens the wallpaper detail screen with
 * source home. createViewHolder wraps the layout named by getLayoutId in a view binding, and
 * bindData hands each page to bindBannerItem. The list given to the constructor is kept by
 * reference and read by page position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.model.Wallpaper;
import com.bralerix.shader.ThemeWallpaperDetailActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.binding.UnlockWallpaperIconBinding;

import java.util.List;
import java.util.Objects;

import app.core.DensityUtils;

import glide.GlideRequestOptions;
import app.debug.EventExtras;

import ads.AnalyticsLogger;

import com.bralerix.application.AppContext;

import glide.resource.ContextUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
public final class WallpaperBannerAdapter2 extends com.zhpan.bannerview.BaseBannerAdapter {
    /**
     * Shared with the caller, not copied.
     */
    private final List items;

    public WallpaperBannerAdapter2(List items) {
        this.items = items;
    }

    /**
     * Logs wallpaper_theme_click with the title when there is one and source home, then starts the
     * detail screen from the holder's context.
     */
    private static final void bindBannerItem$openWallpaperDetail(Wallpaper wallpaper, com.zhpan.bannerview.BaseViewHolder holder, View view) {
        EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
        String title = wallpaper.getTitle();
        if (title != null) {
            extras.putString("name", title);
        }
        extras.putString("source", "home");
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_theme_click", extras.getBundle(), 2);
        Context context = holder.itemView.getContext();
        ThemeWallpaperDetailActivity.Companion.start(context, wallpaper, "home");
    }

    protected void bindBannerItem(com.zhpan.bannerview.BaseViewHolder holder, Wallpaper data, int position, int pageSize) {
        // The wallpaper is taken from items at this position, so position must be a valid index
        // into that list.
        Wallpaper wallpaper = (Wallpaper) this.items.get(position);
        if (holder instanceof WallpaperViewHolder) {
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
            Context context = wallpaperViewHolder.itemView.getContext();
            // A null context leaves isDarkMode null, which the checks below treat like light mode.
            Boolean isDarkMode = context != null ? ContextUtils.isDarkMode(context) : null;
            // Dark mode loads with no transition and skips the memory cache; light mode
            // cross-fades and may use the cache.
            com.bumptech.glide.TransitionOptions transition = Objects.equals(isDarkMode, Boolean.TRUE) ? com.bumptech.glide.GenericTransitionOptions.withNoTransition() : DrawableTransitionOptions.withCrossFade();
            // The preview gets a placeholder and 14dp rounded corners; the unlock icon is
            // center-cropped and rounded 8dp at its top-right corner only, with both radii
            // converted to pixels.
            String preview = wallpaper.getPreview();
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(wallpaperViewHolder.itemView.getContext()).load(preview).placeholder(R.drawable.img_placeholder_corners_14dp)).skipMemoryCache(Objects.equals(isDarkMode, Boolean.TRUE))).transition(transition).transform(new RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 14.0f), 0))).into(wallpaperViewHolder.getBinding().previewIv);
            ((com.bumptech.glide.RequestBuilder) Glide.with(wallpaperViewHolder.itemView.getContext()).load(R.drawable.double_wallpaper_unlock_preview).skipMemoryCache(Objects.equals(isDarkMode, Boolean.TRUE))).transition(transition).apply(new GlideRequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(AppContext.getInstance().getContext(), 8.0f), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))).into(wallpaperViewHolder.getBinding().unlockWallpaperIcon);
        }
        // The click listener is set for any holder, including one that is not a
        // WallpaperViewHolder.
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                view.setOnClickListener(v -> bindBannerItem$openWallpaperDetail(wallpaper, holder, v));
            }
        }
    }

    @Override
    protected void bindData(com.zhpan.bannerview.BaseViewHolder holder, Object data, int position, int pageSize) {
        // Casts each page item to Wallpaper, so the banner must be fed only Wallpaper objects.
        bindBannerItem(holder, (Wallpaper) data, position, pageSize);
    }

    @Override
    public com.zhpan.bannerview.BaseViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // MATCH_PARENT in both directions, so each page fills the banner.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Binds the view already inflated from the layout that getLayoutId names.
        UnlockWallpaperIconBinding binding = UnlockWallpaperIconBinding.bind(itemView);
        return new WallpaperViewHolder(binding);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout serves every view type.
        return R.layout.theme_iteme_layout;
    }

    /**
     * Keeps the binding so bindBannerItem can reach previewIv and unlockWallpaperIcon.
     */
    public static final class WallpaperViewHolder extends com.zhpan.bannerview.BaseViewHolder {
        private UnlockWallpaperIconBinding binding;

        public WallpaperViewHolder(UnlockWallpaperIconBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public final UnlockWallpaperIconBinding getBinding() {
            return this.binding;
        }
    }
}

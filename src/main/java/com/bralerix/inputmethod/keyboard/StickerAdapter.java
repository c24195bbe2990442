/*
 * Shows a sticker group's stickers in a RecyclerView and turns a tap into a download-and-share of
 * that sticker's image. The adapter owns the item list and chooses one of three item layouts. It
 * hands each item to StickerViewHolder, which loads the preview with Glide, preloads the full
 * images and passes taps to an OnStickerClickListener. StickerClickHandler is one such listener:
 * it picks a URL and downloads it into the cache directory, then shares the file on success. It
 * also moves the sticker to the front of the recent list on an IO worker and logs a send event.
 * Long presses go to a StickerListener only when one is supplied.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.StickerManager;

import app.core.BitmapUtils;
import app.core.ColorArrays;
import app.core.DensityUtils;
import app.core.FileUtils;
import app.core.HashUtil;

import app.debug.EventExtras;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

import listener.StickerListener;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import share.commit.CurrentEditor;
import share.util.ResourceLoadTask2;
import share.util.ShareUtils;

import glide.GlideRequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Subclasses can set customLayoutRes before views are created to replace both built-in item
 * layouts.
 */
public abstract class StickerAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns this for every position, so onCreateViewHolder only ever takes its
     * first case.
     */
    private static final int VIEW_TYPE_CONTENT = 1;

    /**
     * Static, so it is shared by every adapter instance; in this code only clearCache touches it.
     */
    private static HashMap cache = new HashMap();

    /**
     * Guards replacing and clearing the item list; notifyDataSetChanged is called only after the
     * lock is released.
     */
    private final Object lock = new Object();

    /**
     * Computed once in the constructor from the default locale, e.g. "en" gives true and "fr"
     * false; it chooses the titled layout in onCreateViewHolder.
     */
    protected boolean english;

    /**
     * Receives long presses on stickers; no long-click listener is set while it is null.
     */

    StickerListener longPressListener;

    /**
     * Zero means no custom layout, so the locale decides the layout instead.
     */
    protected int customLayoutRes = 0;

    /**
     * Returns false, so the long click is not consumed; it is reached only through the listener
     * that onBindViewHolder installs while longPressListener is non-null.
     */
    private boolean onItemLongPress(String url, int position, View v) {
        longPressListener.onLongPress(url, position);
        return false;
    }

    /**
     * Clears the map shared by all adapters, not just this one.
     */
    public static void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(Sticker2.StickerGroup group, Sticker2 sticker, int position);
    }

    /**
     * The list object is never reassigned, only cleared and refilled, so the adapter always reads
     * the same instance.
     */
    private List<Sticker2> items;

    /**
     * Passed to the placeholder tint, but the placeholder is built only once, so setRatio after
     * the first bind does not change it.
     */
    int ratio;
    /**
     * Handed to every holder on bind and forwarded with each click; clearItems resets it to null.
     */
    Sticker2.StickerGroup group;
    OnStickerClickListener listener;
    /**
     * Created lazily from the first bound holder's context and reused for every later bind.
     */
    Drawable placeholder;

    /**
     * Leaves group and the long-press listener null, so no long clicks are handled until a group
     * is set through setGroup.
     */
    public StickerAdapter(int ratio, OnStickerClickListener clickListener) {
        items = new ArrayList<>();
        listener = clickListener;
        this.ratio = ratio;
        english = Locale.getDefault().getLanguage().contains("en");
    }

    public StickerAdapter(
            int ratio,
            Sticker2.StickerGroup group,
            OnStickerClickListener clickListener,
            StickerListener longPressListener) {
        items = new ArrayList<>();
        this.group = group;
        this.ratio = ratio;
        listener = clickListener;
        this.longPressListener = longPressListener;
        english = Locale.getDefault().getLanguage().contains("en");
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setGroup(Sticker2.StickerGroup group) {
        this.group = group;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickerViewHolder) {
            Sticker2 sticker = getSticker(position);
            if (placeholder == null) {
                placeholder =
                        BitmapUtils.getTintedDrawable(
                                holder.itemView.getContext(),
                                R.drawable.keyboard_sticker_default,
                                ratio);
            }
            StickerViewHolder.bind(
                    (StickerViewHolder) holder, this.group, sticker, placeholder, listener, position);

            if (longPressListener != null) {
                // The lambda captures this URL and the bind-time position, and they stay as they
                // were until the holder is bound again.
                String url = sticker.image == null ? null : sticker.image.url;

                holder.itemView.setOnLongClickListener(v -> onItemLongPress(url, position, v));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen in this order: a non-zero customLayoutRes wins even in English;
        // otherwise an English locale gets the titled layout, and any other locale gets a bare
        // image.
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
                if (customLayoutRes != 0) {
                    return new StickerViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(customLayoutRes, parent, false));
                } else if (english) {
                    return new StickerViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_view_sticker2_content_with_title, parent, false));
                } else {
                    return StickerViewHolder.createPlaceholder(parent.getContext());
                }
            default:
                return null;
        }
    }

    /**
     * Copies the given elements into the owned list, so later changes to the caller's collection
     * do not reach the adapter.
     */
    public void replaceItems(Collection items) {
        synchronized (lock) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Also drops the group, so later clicks report a null group until setGroup is called again.
     */
    public void clearItems() {
        synchronized (lock) {
            this.items.clear();
            this.group = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Reads without the lock and throws for a position outside 0 to size minus one.
     */
    public Sticker2 getSticker(int position) {
        return items.get(position);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RatioImageView image;
        Sticker2 sticker;
        OnStickerClickListener listener;
        AppCompatTextView title;
        Sticker2.StickerGroup group;
        int position;

        /**
         * When the root view is a RatioImageView it is the image itself and title stays null,
         * which makes bindData skip the title.
         */
        public StickerViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof RatioImageView) {
                image = (RatioImageView) itemView;
            } else {
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.text);
            }
        }

        /**
         * Builds a bare image view that fills the width and is 78 dp tall, used when there is no
         * title layout.
         */
        static StickerViewHolder createPlaceholder(Context context) {
            View v = new RatioImageView(context);
            v.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 78.0F)));
            return new StickerViewHolder(v);
        }

        static void bind(
                StickerViewHolder holder,
                Sticker2.StickerGroup group,
                Sticker2 sticker,
                Drawable placeholder,
                OnStickerClickListener listener,
                int position) {
            holder.bindData(group, sticker, placeholder, listener, position);
        }

        private void bindData(
                Sticker2.StickerGroup group,
                Sticker2 data,
                Drawable placeholder,
                OnStickerClickListener listener,
                int position) {
            // Holders are recycled, so every field is overwritten and the old drawable cleared;
            // otherwise the previous sticker would show while the new preview loads.
            sticker = data;
            this.position = position;
            this.group = group;
            this.listener = listener;
            image.setImageDrawable(null);
            String previewUrl = data.image == null ? "" : data.image.getValidPreview();

            // Margins need MarginLayoutParams, so plain params are wrapped and set back on the
            // view.
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) lp;
            } else {
                params = new ViewGroup.MarginLayoutParams(lp);
                image.setLayoutParams(params);
            }

            // Only a sticker named exactly "sticker1" gets 5 dp margins on all sides; any other
            // name, or an empty one, gets 0.
            boolean isBlank =
                    !TextUtils.isEmpty(data.name) && data.name.equals("sticker1");
            int margin = isBlank ? DensityUtils.dpToPx(image.getContext(), 5.0F) : 0;

            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // All four margins are set on every bind so that a recycled holder does not keep the 5
            // dp inset from an earlier sticker.
            params.bottomMargin = margin;
            params.topMargin = margin;
            params.rightMargin = margin;
            params.leftMargin = margin;

            // Both the placeholder and the error show the item background colour, with no
            // animation. The options are locked with auto-clone, so the change below makes a copy.
            GlideRequestOptions options =
                    (GlideRequestOptions) new GlideRequestOptions()
                            .dontAnimate()
                            .placeholder(R.color.item_default_background)
                            .error(R.color.item_default_background)
                            .autoClone();
            // Because the base options were auto-cloned, this returns a modified copy rather than
            // changing the locked options.
            GlideRequestOptions diskCacheStrategy =
                    options.diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(image.getContext())
                    .load(previewUrl)
                    .apply(diskCacheStrategy)
                    .into(image);
            // The full image is preloaded through the application context with only its source
            // data cached on disk, so the download is not tied to this view and is ready before
            // any tap.
            String im_url = data.image == null ? null : data.image.url;
            if (!TextUtils.isEmpty(im_url)) {
                Glide.with(AppContext.getInstance().getContext())
                        .load(im_url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .preload();
            }

            // The animated WebP is preloaded the same way, with a center-crop transform applied to
            // WebP frames.
            String webp_url = data.im_webp == null ? null : data.im_webp.url;
            if (!TextUtils.isEmpty(webp_url)) {
                CenterCrop imageTransformation = new CenterCrop();
                Glide.with(AppContext.getInstance().getContext())
                        .load(webp_url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(imageTransformation))
                        .preload();
            }

            // The title is shown with the sticker name only while StickerManager is enabled;
            // otherwise it is hidden completely.
            if (title != null) {
                if (StickerManager.getInstance().isEnabled()) {
                    title.setText(sticker.name);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            // The click listener is the holder itself, so taps use the sticker, group and position
            // from the latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onStickerClick(group, sticker, position);
            }
        }
    }

    /**
     * Reacts to a sticker tap by downloading, sharing, saving to the recent list and logging, in
     * that order of starting.
     */
    static class StickerClickHandler implements OnStickerClickListener {

        private String eventPrefix;
        private Context context;

        StickerClickHandler(Context context, String eventPrefix) {
            this.context = context;
            this.eventPrefix = eventPrefix;
        }

        @Override
        public void onStickerClick(final Sticker2.StickerGroup group, final Sticker2 sticker, int position) {
            // Does nothing unless the sticker has a non-empty image URL, so the WebP is never used
            // on its own.
            if (sticker == null || sticker.image == null || TextUtils.isEmpty(sticker.image.url))
                return;
            String url = sticker.image.url;
            // While ColorArrays is enabled, the WebP URL replaces the image URL when present; e.g.
            // a sticker with both uses the WebP, one with only an image keeps the image URL.
            if (ColorArrays.isEnabled()) {
                Sticker2.Image im = sticker.im_webp;
                if (im != null && !TextUtils.isEmpty(im.url)) {
                    im = sticker.im_webp;
                } else {
                    im = sticker.image;
                }
                url = im.url;
            }

            // With no cache directory the method returns before downloading, saving to the recent
            // list or logging.
            final String cacheDirPath = FileUtils.getCacheDirPath(context);
            if (cacheDirPath == null) {
                return;
            }
            FileUtils.ensureDir(new File(cacheDirPath));
            Uri uri = Uri.parse(url);
            // The cache file name is the URL's MD5 hash, a dash, and the last path segment, e.g. a
            // URL ending in cat.png gives "<md5 of url>-cat.png".
            final String targetFilePath =
                    new File(cacheDirPath, HashUtil.md5String(url) + "-" + uri.getLastPathSegment())
                            .getAbsolutePath();
            final String filePath = url;
            // The editor package name is read once here, at click time, and reused when sharing.
            String source = CurrentEditor.getEditorPackageName();
            ResourceLoadTask2.startLoad(
                    context,
                    url,
                    targetFilePath,
                    new ResourceLoadTask2.LoadCallback() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onSuccess() {
                            // On success the file is shared from the cache path with the editor
                            // package as the source; failure is silently ignored.
                            if (ColorArrays.isEnabled()) {
                                StickerManager.getInstance().recordInputField();
                            }
                            ShareUtils.shareMedia(
                                    context, targetFilePath, source, filePath, filePath, false);
                        }

                        @Override
                        public void onFailure() {}
                    });

            // These steps are not inside onSuccess, so the recent list and the event are updated
            // whatever the download outcome.
            saveRecent(sticker);
            EventExtras.ExtraBundle extras = EventExtras.newExtras();
            extras.putString("item_id", sticker.key);
            extras.putString("group_id", group.key);
            extras.putString("is_anim", String.valueOf(StickerManager.getInstance().needsRefresh));
            // Tags are joined with commas and no spaces, e.g. ["cat", "cute"] becomes "cat,cute";
            // with null tags the key is left out.
            if (sticker.tags != null) {
                StringBuilder tagsStr = new StringBuilder();
                int i = 0;
                for (String tag : sticker.tags) {
                    if (i != 0) {
                        tagsStr.append(",");
                    }
                    tagsStr.append(tag);
                    i++;
                }
                extras.putString("tags", tagsStr.toString());
            }
            // The event name is the handler's prefix plus "_send", e.g. prefix "keyboard" gives
            // "keyboard_send".
            AnalyticsLogger.getInstance().logEventWithBundle(eventPrefix + "_send", extras.getBundle(), 2);
        }

        private void saveRecent(final Sticker2 sticker) {
            // Runs the list update off the calling thread in IO mode, since it loads and saves the
            // stored list.
            WorkMan.getInstance().obtain(Void.class).submit(
                    WorkMode.IO(),
                    aVoid -> updateRecentList(sticker, aVoid));
        }

        private static void updateRecentList(final Sticker2 sticker, Class aVoid) {
            List<Sticker2> recentStickers =
                    StickerManager.getInstance().loadRecentStickers();
            // A null stored list is treated as empty; the list is copied, as the empty one is read-only.
            recentStickers = recentStickers == null ? new ArrayList<>() : new ArrayList<>(recentStickers);
            // Moves the sticker to the front: with [B, A, C] and A tapped, the first A found by
            // equals is removed, giving [B, C], and A is then prepended to give [A, B, C].
            if (recentStickers.contains(sticker)) {
                ListIterator<Sticker2> iterator = recentStickers.listIterator();
                while (iterator.hasNext()) {
                    Sticker2 next = iterator.next();
                    if (next.equals(sticker)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            recentStickers.add(0, sticker);
            StickerManager.getInstance().saveRecent(recentStickers);
        }

        /**
         * Static accessor for the handler's context.
         */
        static Context getContext(StickerClickHandler stickerClickHandler) {
            return stickerClickHandler.context;
        }
    }
}

package com.bralerix.model;

import android.content.Context;

import com.bralerix.application.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A sticker of the sticker store: its images, name and tags; grouped in {@link StickerGroup}s. */
public class Sticker2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public String key;
    public String name;
    public String icon;
    public List<String> tags;
    /** The still image and, where the server has one, the animated WebP. */
    public Image image;
    public Image im_webp;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sticker2)) {
            return false;
        }
        Sticker2 other = (Sticker2) o;
        if (key != null || other.key != null) {
            return key != null && key.equals(other.key);
        }
        return image != null && other.image != null && image.url != null && image.url.equals(other.image.url);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : image != null && image.url != null ? image.url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Sticker2{key=" + key + ", name=" + name + "}";
    }

    /** One picture of a sticker. */
    public static class Image implements Serializable {
        private static final long serialVersionUID = 1L;

        public String url;
        public int width;
        public int height;
    }

    /** A named set of stickers; a locked set needs an unlock before it can be saved. */
    public static class StickerGroup implements Serializable {
        private static final long serialVersionUID = 1L;
        /** The preferences where the store keeps each group's lock state under its key. */
        public static final String LOCK_PREFS = "sticker2_store_base_shared_pref";

        public String key;
        public String name;
        public String icon;
        public String description;
        public boolean locked;
        public List<Sticker2> stickers = new ArrayList<>();

        /** Locked by the server and not unlocked here since. */
        public boolean needLock() {
            if (!locked) {
                return false;
            }
            Context context = AppContext.getInstance().getContext();
            return context == null || context.getSharedPreferences(LOCK_PREFS, Context.MODE_PRIVATE)
                    .getBoolean(String.valueOf(key), true);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StickerGroup && key != null && key.equals(((StickerGroup) o).key);
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "StickerGroup{key=" + key + ", name=" + name + ", stickers=" + (stickers != null ? stickers.size() : 0) + "}";
        }
    }

    /** A page of sticker groups; pageNum is the next page, or -1 after the last. */
    public static class Stickers implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<StickerGroup> stickers = new ArrayList<>();
        public int pageNum;

        /** The group at the index, or null when there is none. */
        public StickerGroup getTargetStickerGroup(int index) {
            return stickers != null && index >= 0 && index < stickers.size() ? stickers.get(index) : null;
        }
    }

    /** The answer to an upload of the user's own stickers (its data is not read). */
    public static class UploadStickers implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    /** The answer to the upload-config request (its data is not read). */
    public static class UploadStickersConfig implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}

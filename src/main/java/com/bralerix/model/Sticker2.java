package com.bralerix.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bralerix.application.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker of the sticker store: its images, name and tags; grouped in {@link StickerGroup}s.
 * Stickers and groups go between screens in intents (Parcelable) and to files (Serializable).
 */
public class Sticker2 implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public static final Creator<Sticker2> CREATOR = new Creator<Sticker2>() {
        @Override
        public Sticker2 createFromParcel(Parcel in) {
            Sticker2 sticker = new Sticker2();
            sticker.key = in.readString();
            sticker.name = in.readString();
            sticker.icon = in.readString();
            sticker.tags = in.createStringArrayList();
            sticker.image = in.readParcelable(Image.class.getClassLoader());
            sticker.im_webp = in.readParcelable(Image.class.getClassLoader());
            return sticker;
        }

        @Override
        public Sticker2[] newArray(int size) {
            return new Sticker2[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(name);
        out.writeString(icon);
        out.writeStringList(tags);
        out.writeParcelable(image, flags);
        out.writeParcelable(im_webp, flags);
    }

    /** One picture of a sticker. */
    public static class Image implements Serializable, Parcelable {
        private static final long serialVersionUID = 1L;

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                Image image = new Image();
                image.url = in.readString();
                image.width = in.readInt();
                image.height = in.readInt();
                return image;
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public String url;
        public int width;
        public int height;

        /** The url to preview, never null. */
        public String getValidPreview() {
            return url == null ? "" : url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(url);
            out.writeInt(width);
            out.writeInt(height);
        }
    }

    /** A named set of stickers; a locked set needs an unlock before it can be saved. */
    public static class StickerGroup implements Serializable, Parcelable {
        private static final long serialVersionUID = 1L;

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel in) {
                StickerGroup group = new StickerGroup();
                group.key = in.readString();
                group.name = in.readString();
                group.icon = in.readString();
                group.description = in.readString();
                group.locked = in.readInt() != 0;
                group.stickers = in.createTypedArrayList(Sticker2.CREATOR);
                return group;
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(key);
            out.writeString(name);
            out.writeString(icon);
            out.writeString(description);
            out.writeInt(locked ? 1 : 0);
            out.writeTypedList(stickers);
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

    /** The answer to the upload-config request: how many photos one upload takes. */
    public static class UploadStickersConfig implements Serializable {
        private static final long serialVersionUID = 1L;

        public int maxCount;
    }
}

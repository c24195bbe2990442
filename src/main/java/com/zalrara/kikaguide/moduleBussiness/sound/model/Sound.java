package com.zalrara.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key sound as the sound list, the server and the stored choices carry it. type: 1 off or
 * default, 2 built-in raw sound, 3 plugin package, 4 theme sound, 5 online (zip at download_url).
 * Stored as JSON by SoundManager, passed to the detail screen as a Parcelable.
 */
public class Sound implements Parcelable, Cloneable {
    public String name;
    public String pkgName;
    public String icon;
    public String preview;
    public String download_url;
    public int type;
    public int vip_status;
    /** The server's list of sounds, when this object is its answer. */
    public java.util.List<Sound> sound_list;
    public transient boolean isDownloading;
    public transient int progress;

    public Sound() {
    }

    protected Sound(Parcel in) {
        name = in.readString();
        pkgName = in.readString();
        icon = in.readString();
        preview = in.readString();
        download_url = in.readString();
        type = in.readInt();
        vip_status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeString(download_url);
        dest.writeInt(type);
        dest.writeInt(vip_status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };

    @Override
    public Sound clone() {
        try {
            return (Sound) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sound)) {
            return false;
        }
        Sound other = (Sound) o;
        return type == other.type && java.util.Objects.equals(name, other.name)
                && java.util.Objects.equals(pkgName, other.pkgName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, pkgName, type);
    }
}

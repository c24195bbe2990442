package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public final class WallpaperLock implements Parcelable {
    public static final Parcelable.Creator<WallpaperLock> CREATOR = new WallpaperLock.Creator();
    private final int type;

    public WallpaperLock(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(this.type);
    }

    public static final class Creator implements Parcelable.Creator<WallpaperLock> {

        @Override // android.os.Parcelable.Creator
        public final WallpaperLock createFromParcel(Parcel parcel) {
            return new WallpaperLock(parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final WallpaperLock[] newArray(int i) {
            // Returns an array of the requested length with every slot null, as Parcelable.Creator
            // expects.
            return new WallpaperLock[i];
        }
    }
}

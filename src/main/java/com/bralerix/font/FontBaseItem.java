/*
 * Parcelable base that carries only the isEmpty flag, written as one byte, 1 for true and 0 for
 * false, and read back as true for any non-zero byte.
 */
package com.bralerix.font;

import android.os.Parcel;
import android.os.Parcelable;

public class FontBaseItem implements Parcelable {
    protected boolean isEmpty = true;

    public FontBaseItem(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
    }

    protected FontBaseItem(Parcel in) {
        // Subclasses call this first, so the flag byte must lead the parcel.
        this.isEmpty = in.readByte() != 0;
    }

    public static final Creator<FontBaseItem> CREATOR = new Creator<FontBaseItem>() {
        @Override
        public FontBaseItem createFromParcel(Parcel source) {
            return new FontBaseItem(source);
        }

        @Override
        public FontBaseItem[] newArray(int size) {
            return new FontBaseItem[size];
        }
    };
}

/*
 * A stateless single instance that can be placed in a Parcel. Writing stores one int 1, and
 * reading discards that int and returns INSTANCE, so unparcelling never creates a second object.
 */
package com.raltanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
public final class LightLoadingItem implements StyleItem, Parcelable {
    public static final LightLoadingItem INSTANCE = new LightLoadingItem();
    public static final Parcelable.Creator<LightLoadingItem> CREATOR = new LightLoadingItem.Creator();

    public static final class Creator implements Parcelable.Creator<LightLoadingItem> {
        @Override
        public final LightLoadingItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.readInt();
            return LightLoadingItem.INSTANCE;
        }

        @Override
        public final LightLoadingItem[] newArray(int i) {
            return new LightLoadingItem[i];
        }
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private LightLoadingItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(1);
    }
}

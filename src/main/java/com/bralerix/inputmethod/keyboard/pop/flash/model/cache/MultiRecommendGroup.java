/*
 * Holds a tag and a list of MultiRecommendPopupSticker entries, read from and written to JSON by
 * LoganSquare through its annotated fields and passed between Android components as a Parcelable.
 * writeToParcel writes the list and then the tag, and the Parcel constructor reads them back in
 * that same order.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonObject
public final class MultiRecommendGroup implements Parcelable {
    /**
     * The static instance is made through the marker constructor, which only delegates to the
     * private one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    @JsonField(name = {"popupList"})
    private List<MultiRecommendPopupSticker> popupList;
    @JsonField
    private String tag;

    /**
     * The no-argument constructor is what the JSON mapper uses before filling fields through
     * setters.
     */
    public MultiRecommendGroup() {
    }

    public final List<MultiRecommendPopupSticker> getPopupList() {
        return this.popupList;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setPopupList(List<MultiRecommendPopupSticker> list) {
        this.popupList = list;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Throws when dest is null.
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // A null list is written as a null marker and is read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.popupList);
        dest.writeString(this.tag);
    }

    public MultiRecommendGroup(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        // The read order must match writeToParcel exactly, list before tag.
        this.popupList = source.createTypedArrayList(MultiRecommendPopupSticker.CREATOR);
        this.tag = source.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final class CREATOR implements Parcelable.Creator<MultiRecommendGroup> {
        private CREATOR() {
        }

        /**
         * Ignores its argument and only calls the private constructor.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public MultiRecommendGroup createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "source");
            return new MultiRecommendGroup(source);
        }

        @Override // android.os.Parcelable.Creator
        public MultiRecommendGroup[] newArray(int size) {
            return new MultiRecommendGroup[size];
        }
    }
}

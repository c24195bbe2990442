/*
 * Immutable holder for a gravity wallpaper's background color, background URL and element list,
 * made Parcelable so it can pass through a Parcel. writeToParcel and CREATOR must keep the same
 * field order: the color string, the element count, each element written by GravityElement, then
 * the URL.
 */
package com.bralerix.gravitywallpaper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 重力感应壁纸的 json 数据
 */
@Keep
public final class GravityImage implements Parcelable {
    private final String bgColor;
    private final List<GravityElement> elements;
    private final String bgUrl;

    public GravityImage(String bgColor, List<GravityElement> elements, String bgUrl) {
        this.bgColor = bgColor;
        this.elements = elements;
        this.bgUrl = bgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public List<GravityElement> getElements() {
        return elements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.bgColor);
        // Elements carry no length prefix of their own, so this count tells the reader how many
        // GravityElement records to read; elements must not be null here, since size() is called
        // on it.
        out.writeInt(this.elements.size());
        for (GravityElement element : this.elements)
            element.writeToParcel(out, flags);
        out.writeString(this.bgUrl);
    }

    public static final Creator<GravityImage> CREATOR = new Creator<GravityImage>() {
        @Override
        public GravityImage createFromParcel(Parcel parcel) {
            String bgColor = parcel.readString();
            int elementsLength = parcel.readInt();
            List<GravityElement> elements = new ArrayList<>(elementsLength);
            // Reads exactly the count that was written, and each element consumes its own fields
            // before bgUrl is read; for example, a count of 2 reads two elements and then the URL
            // string.
            for (int i = 0; i != elementsLength; ++i)
                elements.add(GravityElement.CREATOR.createFromParcel(parcel));
            String bgUrl = parcel.readString();
            return new GravityImage(bgColor, elements, bgUrl);
        }

        @Override
        public GravityImage[] newArray(int size) {
            return new GravityImage[size];
        }
    };
}

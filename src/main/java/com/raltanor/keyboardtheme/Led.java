/*
 * Holds a color list, three float values, two int type codes and an optional background image URL.
 * It moves them through JSON via LoganSquare and through Android Parcels. The @JsonField names
 * match the keys used by the generated mapper. writeToParcel and the Parcel constructor handle the
 * seven fields in one fixed order. Both equals and isSameType treat a null URL and an empty URL as
 * the same.
 */
package com.raltanor.keyboardtheme;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import kotlin.text.StringsKt;
import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
@Keep
@JsonObject
public final class Led implements Parcelable {
    /**
     * Passes null for the marker to reach the private no-arg LedCreator constructor.
     */
    public static final LedCreator CREATOR = new LedCreator(null);
    /**
     * Seven comma-separated color entries. getColors returns this when colors is null or empty,
     * and createDefault uses it.
     */
    public static final String DEFAULT_COLORS = "#FF0201,#FF7D02,#FCFF04,#01FF03,#01FFFF,#2D0FFF,#FF00FF";
    @JsonField(name = {"backgroundImageUrl"})
    private String backgroundImageUrl;
    @JsonField(name = {"colors"})
    private String colors;
    @JsonField(name = {"lightingFloatType"})
    private int lightingFloatType;
    @JsonField(name = {"lightingType"})
    private int lightingType;
    @JsonField(name = {"radian"})
    private float radian;
    @JsonField(name = {"range"})
    private float range;
    @JsonField(name = {"speed"})
    private float speed;

    public static final class LedCreator implements Parcelable.Creator<Led> {
        private LedCreator() {
        }

        public LedCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Led createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Led(parcel);
        }

        @Override
        public Led[] newArray(int i) {
            return new Led[i];
        }

        public final Led createDefault() {
            // Builds colors DEFAULT_COLORS, radian 0, range 0, speed 20, lightingType 1 and
            // lightingFloatType 0. Mask 64 makes the URL null.
            return new Led(DEFAULT_COLORS, 0.0f, 0.0f, 20.0f, 1, 0, null, 64, null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Led(String colors, float radian, float range, float speed, int lightingType, int lightingFloatType, String backgroundImageUrl) {
        this.colors = colors;
        this.radian = radian;
        this.range = range;
        this.speed = speed;
        this.lightingType = lightingType;
        this.lightingFloatType = lightingFloatType;
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * A null or "" field is replaced with DEFAULT_COLORS and stays replaced, so later equals,
     * hashCode and parcel writes see the default too.
     */
    public final String getColors() {
        if (this.colors == null || this.colors.isEmpty()) {
            this.colors = DEFAULT_COLORS;
        }
        return this.colors;
    }

    public final float getRadian() {
        return this.radian;
    }

    public final float getRange() {
        return this.range;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final int getLightingType() {
        return this.lightingType;
    }

    public final int getLightingFloatType() {
        return this.lightingFloatType;
    }

    public final String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    /**
     * An empty string counts as no image, just like null.
     */
    public final boolean hasBackgroundImage() {
        String url = this.backgroundImageUrl;
        return url != null && !url.isEmpty();
    }

    /**
     * Any non-zero lightingFloatType, positive or negative, turns this on.
     */
    public final boolean isShowLightingFloatView() {
        return this.lightingFloatType != 0;
    }

    public final void setColors(String colors) {
        this.colors = colors;
    }

    public final void setRadian(float radian) {
        this.radian = radian;
    }

    public final void setRange(float range) {
        this.range = range;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    public final void setLightingType(int lightingType) {
        this.lightingType = lightingType;
    }

    public final void setLightingFloatType(int lightingFloatType) {
        this.lightingFloatType = lightingFloatType;
    }

    public final void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * Reads the colors field directly rather than through getColors, so a null colors stays null
     * in the copy.
     */
    public final Led copy() {
        return new Led(this.colors, this.radian, this.range, this.speed, this.lightingType, this.lightingFloatType, this.backgroundImageUrl);
    }

    /**
     * Returns LoganSquare's JSON text. An IOException yields "" instead of throwing, so callers
     * must treat "" as failure.
     */
    public final String toJSONObject() {
        try {
            return LoganSquare.serialize(this);
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This write order must match the read order in Led(Parcel). Moving one write shifts every
        // later field when the Led is unparcelled.
        parcel.writeString(this.colors);
        parcel.writeFloat(this.radian);
        parcel.writeFloat(this.range);
        parcel.writeFloat(this.speed);
        parcel.writeInt(this.lightingType);
        parcel.writeInt(this.lightingFloatType);
        parcel.writeString(this.backgroundImageUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Led)) {
            return false;
        }
        // Colors are compared null-safely through Intrinsics.areEqual. The numbers are compared by
        // value.
        if (!Intrinsics.areEqual(this.colors, ((Led) obj).colors) || this.radian != ((Led) obj).radian || this.range != ((Led) obj).range || this.speed != ((Led) obj).speed || this.lightingType != ((Led) obj).lightingType || this.lightingFloatType != ((Led) obj).lightingFloatType) {
            return false;
        }
        // Two missing background images count as equal
        String url = this.backgroundImageUrl;
        if (url == null || url.isEmpty()) {
            String otherUrl = ((Led) obj).backgroundImageUrl;
            if (otherUrl == null || otherUrl.isEmpty()) {
                return true;
            }
        }
        return Intrinsics.areEqual(this.backgroundImageUrl, ((Led) obj).backgroundImageUrl);
    }

    // Compares only the lighting types and the background image
    public final boolean isSameType(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Led)) {
            return false;
        }
        // Colors and the three floats are ignored here, so two setups that differ only in colors
        // or speed still match.
        if (this.lightingType != ((Led) obj).lightingType || this.lightingFloatType != ((Led) obj).lightingFloatType) {
            return false;
        }
        String url = this.backgroundImageUrl;
        if (url == null || url.isEmpty()) {
            String otherUrl = ((Led) obj).backgroundImageUrl;
            if (otherUrl == null || otherUrl.isEmpty()) {
                return true;
            }
        }
        return Intrinsics.areEqual(this.backgroundImageUrl, ((Led) obj).backgroundImageUrl);
    }

    @Override
    public final int hashCode() {
        String colors = this.colors;
        int i = 0;
        // Each field adds to 31 times the running total, in declaration order, and a null string
        // adds 0. With both strings null and every number zero, the result is 0.
        int hashCode = (((((((((((colors != null ? colors.hashCode() : 0) * 31) + Float.floatToIntBits(this.radian)) * 31) + Float.floatToIntBits(this.range)) * 31) + Float.floatToIntBits(this.speed)) * 31) + this.lightingType) * 31) + this.lightingFloatType) * 31;
        String url = this.backgroundImageUrl;
        if (url != null) {
            i = url.hashCode();
        }
        return hashCode + i;
    }

    public Led(Parcel parcel) {
        // Runs the empty constructor so the fields start at their defaults before the reads.
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.colors = parcel.readString();
        this.radian = parcel.readFloat();
        this.range = parcel.readFloat();
        this.speed = parcel.readFloat();
        this.lightingType = parcel.readInt();
        this.lightingFloatType = parcel.readInt();
        this.backgroundImageUrl = parcel.readString();
    }

    // Bit 0x40 of mask leaves the background image unset
    public Led(String colors, float radian, float range, float speed, int lightingType, int lightingFloatType, String backgroundImageUrl, int mask, DefaultConstructorMarker marker) {
        // With mask 64, 64 & 64 = 64 is not zero, so backgroundImageUrl becomes null. With mask 0
        // the passed URL is kept.
        this(colors, radian, range, speed, lightingType, lightingFloatType, (mask & 64) != 0 ? null : backgroundImageUrl);
    }

    public Led() {
    }
}

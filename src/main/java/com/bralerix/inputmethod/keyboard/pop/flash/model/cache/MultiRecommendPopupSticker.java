/*
 * Describes one recommended popup sticker: a resource id, tag, GIF URL, and integer width and
 * height. Fields are filled either by the JSON mapper through the setters or by the five-argument
 * constructor, and the object travels as a Parcelable.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonObject
public final class MultiRecommendPopupSticker implements Parcelable {
  /**
   * The static instance is made through the marker constructor, which only delegates to the
   * private one.
   */
  public static final CREATOR CREATOR = new CREATOR(null);
  @JsonField
  private String gifUrl;
  @JsonField
  private int height;
  @JsonField
  private String resId;
  @JsonField
  private String tag;
  @JsonField
  private int width;

  /**
   * The JSON mapper creates instances through this constructor and then fills them with setters.
   */
  public MultiRecommendPopupSticker() {
  }

  public final String getGifUrl() {
    return this.gifUrl;
  }

  public final int getHeight() {
    return this.height;
  }

  public final String getResId() {
    return this.resId;
  }

  public final String getTag() {
    return this.tag;
  }

  public final int getWidth() {
    return this.width;
  }

  public final void setGifUrl(String gifUrl) {
    this.gifUrl = gifUrl;
  }

  public final void setHeight(int height) {
    this.height = height;
  }

  public final void setResId(String resId) {
    this.resId = resId;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final void setWidth(int width) {
    this.width = width;
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel dest, int flags) {
    // Throws when dest is null.
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    // The write order is resId, tag, gifUrl, width, height, and the Parcel constructor must read
    // in this same order.
    dest.writeString(this.resId);
    dest.writeString(this.tag);
    dest.writeString(this.gifUrl);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
  }

  /**
   * The arguments follow the parcel order rather than the alphabetical JSON order, so width comes
   * before height.
   */
  public MultiRecommendPopupSticker(String resId, String tag, String gifUrl, int width, int height) {
    this.resId = resId;
    this.tag = tag;
    this.gifUrl = gifUrl;
    this.width = width;
    this.height = height;
  }

  public MultiRecommendPopupSticker(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // Reads in write order; e.g. width 120 and height 80 come back unchanged only because both
    // sides read width first, and swapping the two reads would transpose them.
    this.resId = parcel.readString();
    this.tag = parcel.readString();
    this.gifUrl = parcel.readString();
    this.width = parcel.readInt();
    this.height = parcel.readInt();
  }

  @Override // android.os.Parcelable
  public int describeContents() {
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  public static final class CREATOR implements Parcelable.Creator<MultiRecommendPopupSticker> {
    private CREATOR() {
    }

    /**
     * Ignores its argument and only calls the private constructor.
     */
    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    @Override // android.os.Parcelable.Creator
    public MultiRecommendPopupSticker createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new MultiRecommendPopupSticker(source);
    }

    @Override // android.os.Parcelable.Creator
    public MultiRecommendPopupSticker[] newArray(int size) {
      return new MultiRecommendPopupSticker[size];
    }
  }
}

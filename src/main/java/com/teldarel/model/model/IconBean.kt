/*
 * Bundles a key, title, thumbnail url and three optional nested parcelables, and flattens them
 * into a Parcel in a fixed order. Each nested value is preceded by an int marker, 0 for null and 1
 * for present, so the reader knows whether to call that type's creator.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconBean(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val content: IconContentImage?,
    val iconContent: IconContent?,
    val author: Author?,
) : Parcelable {

    /**
     * Reads no field and returns true for every instance.
     */
    fun isVip(): Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(thumbUrl)
        // The marker goes before the nested data because createFromParcel reads it first and, on
        // 0, skips the nested creator entirely.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content?.writeToParcel(dest, flags)
        }
        if (iconContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iconContent?.writeToParcel(dest, flags)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author?.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IconBean> {
        override fun createFromParcel(parcel: Parcel): IconBean {
            // Reads must mirror writeToParcel exactly: three strings, then a marker and its
            // content for image, icon content and author, in that order. Any mismatch shifts every
            // later read.
            return IconBean(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else IconContentImage.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IconContent.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Author.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<IconBean?> {
            return arrayOfNulls(size)
        }
    }
}

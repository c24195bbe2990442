/*
 * Describes one wallpaper entry with a key, title, image URL and optional video URL, passed
 * through Android Parcels in field order.
 */
package com.bralerix.model.couple

import android.os.Parcel
import android.os.Parcelable

data class WallContent(
    val key: String,
    val title: String,
    val imageUrl: String,
    val videoUrl: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallContent> = object : Parcelable.Creator<WallContent> {
            override fun createFromParcel(parcel: Parcel): WallContent {
                return WallContent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<WallContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * originType is a constant 2 that is never written to the parcel, and being outside the
     * constructor it takes no part in data-class equality or copy.
     */
    val originType = 2

    /**
     * Only key and imageUrl are checked, so key "a" with imageUrl "u" counts as valid even with an
     * empty title.
     */
    val valid: Boolean
        get() = try {
            key.isNotEmpty() && imageUrl.isNotEmpty()
        } catch (e: Exception) {
            false
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeString(imageUrl)
        out.writeString(videoUrl)
    }
}

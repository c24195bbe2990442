/*
 * Holds one optional image url and sends it through a Parcel as a single nullable string. IconBean
 * nests it behind a presence marker.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconContentImage(
    val imageUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<IconContentImage> {
        override fun createFromParcel(parcel: Parcel): IconContentImage {
            return IconContentImage(parcel.readString())
        }

        override fun newArray(size: Int): Array<IconContentImage?> {
            return arrayOfNulls(size)
        }
    }
}

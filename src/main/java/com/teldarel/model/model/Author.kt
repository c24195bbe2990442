/*
 * Carries one optional name across a Parcel, writing and reading it as a single nullable string.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class Author(
    val name: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            // Reads back the one string that writeToParcel wrote, so a null name returns as null.
            return Author(parcel.readString())
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}

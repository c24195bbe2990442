/*
 * Holds an optional url and target and moves them through a Parcel as two nullable strings, in
 * that order.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class Icon(
    val url: String?,
    val target: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(target)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon {
            // Arguments are evaluated left to right, so url is read before target, matching the
            // write order; swapping them would exchange the two fields.
            return Icon(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Icon?> {
            return arrayOfNulls(size)
        }
    }
}

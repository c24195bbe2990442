/*
 * Holds a reassignable reference to a list of IconBean and parcels it as a count followed by each
 * bean in turn.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconDataList(
    var items: List<IconBean>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Beans are written without a presence marker, so every element must be non-null; each
        // bean writes its own nested markers.
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IconDataList> {
        override fun createFromParcel(parcel: Parcel): IconDataList {
            val size = parcel.readInt()
            val items = ArrayList<IconBean>(size)
            // Each IconBean.createFromParcel consumes exactly what one writeToParcel produced,
            // which keeps the next bean aligned; a count of 0 yields an empty list.
            for (i in 0 until size) {
                items.add(IconBean.createFromParcel(parcel))
            }
            return IconDataList(items)
        }

        override fun newArray(size: Int): Array<IconDataList?> {
            return arrayOfNulls(size)
        }
    }


}

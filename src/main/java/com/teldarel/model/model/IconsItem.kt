/*
 * Wraps one IconBean as an IconItem and parcels it by delegating wholly to IconBean, so its parcel
 * layout adds no fields of its own.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconsItem(
        val icon: IconBean
) : IconItem, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        icon.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<IconsItem> {

        /**
         * Relies on IconBean reading back exactly what it wrote.
         */
        override fun createFromParcel(source: Parcel): IconsItem {

            return IconsItem(
                    IconBean.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<IconsItem?> {

            return arrayOfNulls(size)
        }
    }
}

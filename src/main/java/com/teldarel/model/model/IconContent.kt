/*
 * Holds an optional list of Icon values and parcels it with a presence flag ahead of the count, so
 * a null list and an empty list come back distinct.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconContent(
    val iconConfigs: List<Icon>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null writes a single 0; a list writes 1, then its size, then each icon; an empty list
        // writes 1 then 0.
        if (iconConfigs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconConfigs.size)
            for (icon in iconConfigs) {
                icon.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IconContent> {
        override fun createFromParcel(parcel: Parcel): IconContent {
            // size stays null when the flag is 0, and icons is null whenever size is, so the loop
            // runs only for a present list. With flag 1 and size 3, three icons are read.
            val size = if (parcel.readInt() == 0) null else {
                parcel.readInt()
            }
            val icons = if (size == null) null else {
                ArrayList<Icon>(size)
            }
            if (icons != null) {
                for (i in 0 until size!!) {
                    icons.add(Icon.createFromParcel(parcel))
                }
            }
            return IconContent(icons)
        }

        override fun newArray(size: Int): Array<IconContent?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a non-null list of Icon values and serializes it as a count followed by each icon's own
 * two strings.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconConfig(
    val iconConfigs: List<Icon>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many icons follow; an empty list writes just 0.
        dest.writeInt(iconConfigs.size)
        for (icon in iconConfigs) {
            icon.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<IconConfig> {
        override fun createFromParcel(parcel: Parcel): IconConfig {
            // The size comes first and presizes the list; for example, a size of 2 makes the loop
            // read two url/target pairs.
            val size = parcel.readInt()
            val icons = ArrayList<Icon>(size)
            for (i in 0 until size) {
                icons.add(Icon.createFromParcel(parcel))
            }
            return IconConfig(icons)
        }

        override fun newArray(size: Int): Array<IconConfig?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries an offset plus an optional list of IconDataList through an Android Parcel. writeToParcel
 * writes the offset, then a 0/1 presence flag, then a count and each entry, and the CREATOR reads
 * those fields in the same order, so both sides must change together.
 */
package com.teldarel.model.model

import android.os.Parcel
import android.os.Parcelable

data class IconDataSections(val offset: Int, val sections: List<IconDataList>?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconDataSections> = object : Parcelable.Creator<IconDataSections> {
            override fun createFromParcel(parcel: Parcel): IconDataSections {
                // Reads the offset, then the presence flag; the count and that many entries are
                // read only when the flag is nonzero.
                return IconDataSections(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                        ArrayList<IconDataList>(size).apply {
                            repeat(size) {
                                add(IconDataList.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<IconDataSections?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared placeholder that writes only two ints, offset 0 and flag 0.
         */
        val EMPTY = IconDataSections(0, null)
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offset)
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}

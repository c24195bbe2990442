/*
 * Carries an ordered list of wallpaper sections and an offset, which defaults to -1, through
 * Android Parcels. The parcel holds the section count, then each section in its own format, then
 * the offset, and createFromParcel must read in exactly that order. EMPTY is a shared instance
 * with no sections.
 */
package com.bralerix.model.couple

import android.os.Parcel
import android.os.Parcelable

data class CoupleWallpaperData(
    val sections: List<CoupleWallpaperSection>,
    val offset: Int = -1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoupleWallpaperData> = object : Parcelable.Creator<CoupleWallpaperData> {
            override fun createFromParcel(parcel: Parcel): CoupleWallpaperData {
                val size = parcel.readInt()
                val sections = arrayListOf<CoupleWallpaperSection>()
                // With two sections, the reads are count 2, section one, section two, and only
                // then the offset int.
                for (i in 0 until size) {
                    sections.add(CoupleWallpaperSection.CREATOR.createFromParcel(parcel))
                }
                return CoupleWallpaperData(
                    sections,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CoupleWallpaperData?> {
                return arrayOfNulls(size)
            }
        }

        val EMPTY = CoupleWallpaperData(emptyList())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sections.size)
        for (section in sections) {
            section.writeToParcel(out, flags)
        }
        out.writeInt(offset)
    }
}

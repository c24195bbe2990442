/*
 * Describes one titled group of wallpapers with integer layout and grid values and moves it
 * through Android Parcels. It writes key, title, layout, grid, the item count and then each item,
 * and the creator reads them back in that order, so a change to one side needs the same change to
 * the other. CoupleWallpaperData writes these records straight into its own parcel, one after
 * another.
 */
package com.bralerix.model.couple

import android.os.Parcel
import android.os.Parcelable

import com.bralerix.model.Wallpaper

data class CoupleWallpaperSection(
    val key: String,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: List<Wallpaper>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoupleWallpaperSection> =
            object : Parcelable.Creator<CoupleWallpaperSection> {
                override fun createFromParcel(parcel: Parcel): CoupleWallpaperSection {
                    // title is the only nullable string here, while key is read back with !! to
                    // match its non-null type.
                    return CoupleWallpaperSection(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        arrayListOf<Wallpaper>().apply {
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                add(Wallpaper.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<CoupleWallpaperSection?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeInt(layout)
        out.writeInt(grid)
        out.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
    }
}

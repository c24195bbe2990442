/*
 * Describes a section by key, optional title, layout code and grid size, and carries it across a
 * Parcel. The raw grid is kept and parcelled, while effectGrid clamps it into 1..3, so a grid of 0
 * becomes 1 and a grid of 5 becomes 3.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef

class SectionItem(val key: String = "",
                  val title: String? = "",
                  val layout: Int = 0,
                  private val grid: Int = 3) : Parcelable {

    // grid clamped to the range of GridType
    val effectGrid: Int = grid.run { if (this < 1) 1 else if (this > 3) 3 else this }

    class Layout {
        companion object {
            const val HORIZONTAL_ROUND_RECT = 1
            const val HORIZONTAL_CIRCLE = 2
            const val VERTICAL_ROUND_RECT_RATIO_2 = 3
            const val VERTICAL_ROUND_RECT_RATIO_SCREEN_SINGLE_DETAIL = 4
            const val HORIZONTAL_ROUND_RECT_RATIO_SCREEN = 5
            const val VERTICAL_ROUND_RECT_RATIO_SCREEN = 0

            /**
             * True only for 5, HORIZONTAL_ROUND_RECT_RATIO_SCREEN; layouts 1 and 2 return false.
             */
            fun isHorizontalLayout(layout: Int): Boolean {
                return HORIZONTAL_ROUND_RECT_RATIO_SCREEN == layout
            }
        }

    }

    class ContentType {
        companion object {
            const val WALLPAPER_FEED = 0
            const val WALLPAPER_CATEGORY = 100
        }
    }

    /**
     * Source-retained, so it only guides lint checks toward 1, 2 or 3, the same range effectGrid
     * clamps to.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(GridType.GRID_BIG_ITEM, GridType.GRID_MEDIUM_ITEM, GridType.GRID_SMALL_ITEM)
    annotation class GridType {
        companion object {
            const val GRID_BIG_ITEM = 1
            const val GRID_MEDIUM_ITEM = 2
            const val GRID_SMALL_ITEM = 3
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Only key decides equality, matching hashCode, so items that share a key but differ in title
     * or layout are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionItem) return false
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "SectionItem(key=$key, title=$title, layout=$layout, grid=$grid)"
    }

    /**
     * Writes the unclamped grid; the constructor recomputes effectGrid when the item is read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeInt(layout)
        out.writeInt(grid)
    }

    class Creator : Parcelable.Creator<SectionItem> {
        override fun createFromParcel(inParcel: Parcel): SectionItem {
            // key must be non-null or the !! throws, while title may come back null.
            return SectionItem(inParcel.readString()!!, inParcel.readString(), inParcel.readInt(), inParcel.readInt())
        }

        override fun newArray(size: Int): Array<SectionItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SectionItem> = Creator()
    }
}

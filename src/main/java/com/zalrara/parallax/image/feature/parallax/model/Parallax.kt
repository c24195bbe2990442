/*
 * Holds a background colour string and an ordered list of Element items. They are parcelled as the
 * colour, an element count, then each Element in list order.
 */
package com.zalrara.parallax.image.feature.parallax.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Parallax(
    val bgColor: String,
    val elements: List<Element>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Parallax> {

        override fun createFromParcel(source: Parcel): Parallax {
            var bgColor = source.readString() as String
            var elements = ArrayList<Element>().apply {
                // The count written by writeToParcel drives the loop, so zero gives an empty list
                // rather than null.
                repeat(source.readInt()) {
                    add(Element.CREATOR.createFromParcel(source))
                }
            }

            return Parallax(bgColor, elements)
        }

        override fun newArray(size: Int): Array<Parallax?> {

            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        // The count must precede the elements so the reader knows how many to read.
        dest.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}

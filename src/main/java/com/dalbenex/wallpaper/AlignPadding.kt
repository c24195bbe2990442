/*
 * A Parcelable value holding a size, four paddings and an alignment code. It is written to and
 * read from a Parcel as six floats followed by one int.
 */
package com.dalbenex.wallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AlignPadding(
    val width: Float,
    val height: Float,
    val paddingTop: Float,
    val paddingLeft: Float,
    val paddingRight: Float,
    val paddingBottom: Float,
    val align: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. createFromParcel reads the same order positionally,
     * so adding or moving a field must change both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeFloat(width)
            writeFloat(height)
            writeFloat(paddingTop)
            writeFloat(paddingLeft)
            writeFloat(paddingRight)
            writeFloat(paddingBottom)
            writeInt(align)
        }
    }

    class AlignPaddingCreator : Parcelable.Creator<AlignPadding> {
        override fun createFromParcel(parcel: Parcel): AlignPadding {
            return AlignPadding(
                parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(),
                parcel.readFloat(), parcel.readFloat(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AlignPadding?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlignPadding> = AlignPaddingCreator()
    }
}

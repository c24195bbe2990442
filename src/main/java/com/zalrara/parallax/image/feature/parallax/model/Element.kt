/*
 * Describes one element by a URL string and two float offsets. It is parcelled as string, float,
 * float, and createFromParcel reads the fields back in that same order.
 */
package com.zalrara.parallax.image.feature.parallax.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Element(
    val url: String,
    val tx: Float,
    val ty: Float
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            writeFloat(tx)
            writeFloat(ty)
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<Element> {

        override fun createFromParcel(source: Parcel): Element {

            return with(source) {
                // The cast throws if the parcel holds a null string, which writeToParcel does not
                // produce because url is non-null.
                Element(
                    readString() as String,
                    readFloat(),
                    readFloat()
                )
            }
        }

        override fun newArray(size: Int): Array<Element?> {

            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a url, a density and a shape integer, and makes them Parcelable through the CREATOR
 * object.
 */
package com.bralerix.gravitywallpaper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GravityElement(val url: String, val density: Float, val shape: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel, which reads url, density and shape in that
     * sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeFloat(density)
        out.writeInt(shape)
    }

    class GravityElementCreator : Parcelable.Creator<GravityElement> {
        /**
         * The !! throws if the parcel holds a null string where url is expected.
         */
        override fun createFromParcel(source: Parcel): GravityElement =
                GravityElement(source.readString()!!, source.readFloat(), source.readInt())

        override fun newArray(size: Int): Array<out GravityElement?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GravityElement> = GravityElementCreator()
    }
}

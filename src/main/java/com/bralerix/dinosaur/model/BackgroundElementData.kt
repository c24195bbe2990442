/*
 * Holds a float offset ratio and an integer frame count and moves them through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same field order, and CREATOR exposes
 * that reader to the framework.
 */
package com.bralerix.dinosaur.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BackgroundElementData(val offsetRatio: Float, val frames: Int): Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(this.offsetRatio)
        out.writeInt(this.frames)
    }
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<BackgroundElementData> {
        override fun newArray(size: Int): Array<BackgroundElementData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): BackgroundElementData {
            // Reads the float before the int to match writeToParcel; swapping either side would
            // misread the parcel's bytes.
            return BackgroundElementData(parcel.readFloat(), parcel.readInt())
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BackgroundElementData> = Creator()
    }
}

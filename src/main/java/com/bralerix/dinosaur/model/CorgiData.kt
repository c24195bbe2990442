/*
 * Holds a list of sprite names and a jump string, and parcels them as a string list followed by
 * one string. The Creator reads them back in that same order.
 */
package com.bralerix.dinosaur.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CorgiData(val spritePlayers: List<String>, val jump: String) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(this.spritePlayers)
        out.writeString(this.jump)
    }
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CorgiData> {
        override fun newArray(size: Int): Array<CorgiData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CorgiData {
            // The non-null assertions hold for parcels written by writeToParcel, because both
            // fields are non-null types.
            return CorgiData(parcel.createStringArrayList()!!, parcel.readString()!!)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CorgiData> = Creator()
    }
}

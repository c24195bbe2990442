/*
 * Holds a frequency and an optional list of image strings that can be turned into JSON text with
 * LoganSquare and back, and passed through Android Parcels. JSON failures are swallowed, so
 * serializing yields an empty string and parsing yields null. Parcel fields are written and read
 * in the same order, frequency then image list.
 */
package com.bralerix.model.app

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class GalriLiaEntity(
    @JsonField(name = ["frequency"])
    var frequency: Int = 0,
    @JsonField(name = ["imageList"])
    var imageList: List<String>? = null
) : Parcelable {

    fun toJSONObject(): String {
        return runCatching {
            LoganSquare.serialize(this)
        }.getOrDefault("")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(frequency)
        // writeStringList records a null list as length -1, and createStringArrayList turns that
        // back into null, so a missing list survives the round trip.
        out.writeStringList(imageList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun parseEntity(serialize: String): GalriLiaEntity? {
            return runCatching {
                LoganSquare.parse(serialize, GalriLiaEntity::class.java)
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GalriLiaEntity> = object : Parcelable.Creator<GalriLiaEntity> {

            override fun createFromParcel(parcel: Parcel): GalriLiaEntity {
                return GalriLiaEntity(
                    parcel.readInt(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<GalriLiaEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}

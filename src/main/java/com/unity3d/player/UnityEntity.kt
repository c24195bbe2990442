/*
 * Carries an asset URL, a user agent and a referer across a Parcel, and gives a JSON-like toString
 * that leaves out the referer.
 */
package com.unity3d.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UnityEntity(
    val assetUrl:String?,
    val userAgent: String,
    val referer: String
) : Parcelable {

    override fun toString(): String {
        return "{\"assetUrl\":\"${assetUrl}\",\"userAgent\":\"${userAgent}\"}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetUrl)
        out.writeString(userAgent)
        out.writeString(referer)
    }

    companion object CREATOR : Parcelable.Creator<UnityEntity> {
        override fun createFromParcel(parcel: Parcel): UnityEntity {
            // userAgent and referer must be non-null on read; the !! throws NullPointerException
            // if the parcel holds null for either.
            return UnityEntity(parcel.readString(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UnityEntity?> {
            return arrayOfNulls(size)
        }
    }
}

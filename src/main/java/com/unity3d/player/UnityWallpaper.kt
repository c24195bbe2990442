/*
 * Wraps one nullable asset URL so it can travel in a Parcel and be rebuilt by CREATOR.
 */
package com.unity3d.player

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UnityWallpaper(
    var assetUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UnityWallpaper(assetUrl=$assetUrl)"
    }

    /**
     * This single string is all that createFromParcel reads back, so any new field must be written
     * and read in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetUrl)
    }

    companion object CREATOR : Parcelable.Creator<UnityWallpaper> {
        override fun createFromParcel(parcel: Parcel): UnityWallpaper {
            return UnityWallpaper(parcel.readString())
        }

        override fun newArray(size: Int): Array<UnityWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}

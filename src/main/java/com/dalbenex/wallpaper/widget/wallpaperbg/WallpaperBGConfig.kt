/*
 * Holds a static image, a video and a root path so they can be passed through a Parcel;
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.dalbenex.wallpaper.widget.wallpaperbg

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WallpaperBGConfig(
    val staticImage: String?,
    val video: String?,
    var rootPath: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the three strings in constructor order; a null field is written as null and read back
     * as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(staticImage)
        out.writeString(video)
        out.writeString(rootPath)
    }

    companion object CREATOR : Parcelable.Creator<WallpaperBGConfig> {
        override fun createFromParcel(parcel: Parcel): WallpaperBGConfig {
            return WallpaperBGConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WallpaperBGConfig?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A Parcelable bundle of widget configs, a background config and a download URL. Each nullable
 * part is written behind an int flag, 0 for null and 1 for present. GdxWallpaperCreator reads the
 * flags back in the same order to rebuild either null or the value.
 */
package com.dalbenex.wallpaper.widget

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig

@Keep
data class GdxWallpaper(
    var gdxWidgetConfigs: List<GdxWidget>?,
    var wallpaperConfig: WallpaperBGConfig?,
    var downloadUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (gdxWidgetConfigs == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // An empty list still writes flag 1 and size 0, so it comes back as an empty list,
                // not null.
                writeInt(gdxWidgetConfigs!!.size)
                for (config in gdxWidgetConfigs!!) {
                    writeParcelable(config, flags)
                }
            }
            if (wallpaperConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The config is written inline without a class name, so the reader must call
                // WallpaperBGConfig.CREATOR directly rather than readParcelable.
                wallpaperConfig?.writeToParcel(this, flags)
            }
            writeString(downloadUrl)
        }
    }

    class GdxWallpaperCreator : Parcelable.Creator<GdxWallpaper> {
        override fun createFromParcel(parcel: Parcel): GdxWallpaper {
            var gdxWidgetList: ArrayList<GdxWidget?>? = null
            if (parcel.readInt() != 0) {
                val readInt = parcel.readInt()
                gdxWidgetList = ArrayList(readInt)
                for (i in 0 until readInt) {
                    // readParcelable returns a nullable type, so the list is built as GdxWidget?
                    // and cast to List<GdxWidget> when constructing the result.
                    gdxWidgetList.add(parcel.readParcelable<GdxWidget>(GdxWallpaper::class.java.classLoader))
                }
            }
            var wallpaperConfig: WallpaperBGConfig? = null
            if (parcel.readInt() != 0) {
                wallpaperConfig = WallpaperBGConfig.CREATOR.createFromParcel(parcel)
            }
            val downloadUrl = parcel.readString()
            @Suppress("UNCHECKED_CAST")
            return GdxWallpaper(gdxWidgetList as List<GdxWidget>?, wallpaperConfig, downloadUrl)
        }

        override fun newArray(size: Int): Array<GdxWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GdxWallpaper> = GdxWallpaperCreator()
    }
}

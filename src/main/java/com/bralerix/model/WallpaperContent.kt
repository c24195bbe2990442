/*
 * Carries one wallpaper's data (a required image URL plus optional parallax, GDX, gravity, Unity
 * and dinosaur payloads, an image list and a background) and flattens it into an Android Parcel by
 * hand. writeToParcel and Creator.createFromParcel must handle the fields in the same order, and
 * CREATOR hands the Creator to the platform.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zalrara.parallax.image.feature.parallax.model.Parallax
import com.bralerix.dinosaur.model.DinosaurData
import com.bralerix.gravitywallpaper.GravityImage
import com.dalbenex.wallpaper.widget.GdxWallpaper
import com.unity3d.player.UnityWallpaper

@Keep
data class WallpaperContent(
        val imageUrl: String,
        var parallax: Parallax? = null,
        val gdxWallpaper: GdxWallpaper? = null,
        var gravityImage: GravityImage? = null,
        var unityWallpaper: UnityWallpaper? = null,
        val image_list: List<String>?,
        val dinosaurWallpaper: DinosaurData? = null,
        var background: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields have no names, only positions, so the order here must match the reads in
     * createFromParcel. Adding or reordering a field means changing both methods together. Null
     * payloads are written as null markers and come back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeParcelable(parallax, flags)
        out.writeParcelable(gdxWallpaper, flags)
        out.writeParcelable(gravityImage, flags)
        out.writeParcelable(unityWallpaper, flags)
        out.writeStringList(image_list)
        out.writeParcelable(dinosaurWallpaper, flags)
        out.writeString(background)
    }

    class Creator : Parcelable.Creator<WallpaperContent> {
        override fun createFromParcel(parcel: Parcel): WallpaperContent {
            // imageUrl is read with !!, so a parcel whose first string is null throws
            // NullPointerException.
            return WallpaperContent(parcel.readString()!!,
                    parcel.readParcelable<Parallax>(WallpaperContent::class.java.classLoader),
                    parcel.readParcelable<GdxWallpaper>(WallpaperContent::class.java.classLoader),
                    parcel.readParcelable<GravityImage>(WallpaperContent::class.java.classLoader),
                    parcel.readParcelable<UnityWallpaper>(WallpaperContent::class.java.classLoader),
                    parcel.createStringArrayList(),
                    parcel.readParcelable<DinosaurData>(WallpaperContent::class.java.classLoader),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<WallpaperContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperContent> = Creator()
    }
}

/*
 * Describes one lock-screen entry with a key, title, image URL, optional video URL and optional
 * Parallax value, and moves it through Android Parcels. Fields are written and read in the same
 * order, and the three non-null strings are read back with !!.
 */
package com.bralerix.model.couple

import android.os.Parcel
import android.os.Parcelable

import com.zalrara.parallax.image.feature.parallax.model.Parallax

data class LockContent(
    val key: String,
    val title: String,
    val imageUrl: String,
    val videoUrl: String? = null,
    val parallax: Parallax? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LockContent> = object : Parcelable.Creator<LockContent> {
            override fun createFromParcel(parcel: Parcel): LockContent {
                return LockContent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readParcelable(LockContent::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LockContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(title)
        out.writeString(imageUrl)
        out.writeString(videoUrl)
        // writeParcelable stores the Parallax class name before its data, or a null marker, and
        // the read side recreates it with LockContent's class loader.
        out.writeParcelable(parallax, flags)
    }
}

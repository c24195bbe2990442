/*
 * Parcelable grid and timing settings (row, column, frames and frameDuration), sent as three ints
 * followed by one float.
 */
package com.dalbenex.wallpaper.widget

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AnimationConfig(
    val row: Int,
    val column: Int,
    val frames: Int,
    val frameDuration: Float
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The write order must match createFromParcel, which reads three ints and then a float, purely
     * by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(row)
            writeInt(column)
            writeInt(frames)
            writeFloat(frameDuration)
        }
    }
    class AnimationConfigCreator : Parcelable.Creator<AnimationConfig> {
        override fun createFromParcel(parcel: Parcel): AnimationConfig {
            return AnimationConfig(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat())
        }
        override fun newArray(size: Int): Array<AnimationConfig?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimationConfig> = AnimationConfigCreator()
    }
}

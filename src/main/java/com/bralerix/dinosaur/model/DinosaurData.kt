/*
 * Bundles a background string, optional background and foreground layer lists, a coin string and a
 * CorgiData, and flattens them into a Parcel. writeToParcel emits a fixed sequence: background,
 * the four optional lists, coin, then the corgi's own fields. Creator.createFromParcel consumes
 * exactly that sequence, so adding or reordering a field means changing both methods together.
 * Nested BackgroundElementData and CorgiData values are written inline through their own
 * writeToParcel, not as separate parcelables.
 */
package com.bralerix.dinosaur.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DinosaurData(val background: String,
                        val backgroundElements: List<BackgroundElementData>?,
                        val backgroundSprites: List<List<String>>?,
                        val foregroundElements: List<BackgroundElementData>? = null,
                        val foregroundSprites: List<List<String>>? = null,
                        val coin: String,
                        val corgi: CorgiData): Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.background)
        // Each optional list is written as a 0/1 presence flag, then its size and items
        if (backgroundElements == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Element records carry no delimiter, so this count tells the reader how many
            // float-and-int pairs follow.
            out.writeInt(this.backgroundElements.size)
            backgroundElements.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (backgroundSprites == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // writeStringList gives each group its own length, so two groups of three names write
            // 1, 2, then two length-prefixed groups.
            out.writeInt(this.backgroundSprites.size)
            backgroundSprites.forEach {
                out.writeStringList(it)
            }
        }
        if (foregroundElements == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.foregroundElements.size)
            foregroundElements.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (foregroundSprites == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.foregroundSprites.size)
            foregroundSprites.forEach {
                out.writeStringList(it)
            }
        }
        out.writeString(this.coin)
        // The corgi has no presence flag, so the reader calls CorgiData's creator directly at this
        // position.
        this.corgi.writeToParcel(out, flags)
    }
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DinosaurData> {
        override fun newArray(size: Int): Array<DinosaurData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): DinosaurData {
            val background = parcel.readString()
            // Only a 0 flag yields null; any other value is treated as present, and then the size
            // and that many element records are read.
            val backgroundElements = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val elements = ArrayList<BackgroundElementData>(size)
                // (0 until size).count() equals size, so the loop runs size times; a size of 0
                // gives an empty list, not null.
                repeat((0 until size).count()) {
                    elements.add(BackgroundElementData.CREATOR.createFromParcel(parcel))
                }
                elements
            }
            val backgroundSprites = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val sprites = ArrayList<List<String>>(size)
                repeat((0 until size).count()) {
                    // Each inner group was written by writeStringList from a non-null list, so
                    // this read returns a list for every iteration.
                    sprites.add(parcel.createStringArrayList()!!)
                }
                sprites
            }
            val foregroundElements = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val elements = ArrayList<BackgroundElementData>(size)
                (0 until size).map {
                    elements.add(BackgroundElementData.CREATOR.createFromParcel(parcel))
                }
                elements
            }
            val foregroundSprites = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val sprites = ArrayList<List<String>>(size)
                repeat((0 until size).count()) {
                    sprites.add(parcel.createStringArrayList()!!)
                }
                sprites
            }
            val coin = parcel.readString()
            val corgi = CorgiData.CREATOR.createFromParcel(parcel)
            // background and coin are asserted non-null because writeToParcel always writes them
            // from non-null fields.
            return DinosaurData(background!!, backgroundElements, backgroundSprites, foregroundElements, foregroundSprites, coin!!, corgi)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DinosaurData> = Creator()
    }
}

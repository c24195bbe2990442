/*
 * Carries feed paging values and source dimensions as four integers that survive a Parcel round
 * trip.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable

/**
 * fetchSize defaults to 30, but it sits before two required parameters, so callers can skip it
 * only with named arguments.
 */
data class ApiReqFeed(val offset: Int, val fetchSize: Int = 30,
                      val sourceWidth: Int, val sourceHeight: Int) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(offset)
        out.writeInt(fetchSize)
        out.writeInt(sourceWidth)
        out.writeInt(sourceHeight)
    }

    class Creator : Parcelable.Creator<ApiReqFeed> {
        override fun createFromParcel(inParcel: Parcel): ApiReqFeed {
            // Reads in writeToParcel's order: offset, fetchSize, sourceWidth, sourceHeight.
            return ApiReqFeed(inParcel.readInt(), inParcel.readInt(), inParcel.readInt(), inParcel.readInt())
        }

        override fun newArray(size: Int): Array<ApiReqFeed?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiReqFeed> = Creator()
    }
}

/*
 * Wraps one LightingStyle so it can act as a StyleItem and travel in a Parcel. writeToParcel
 * writes the style's fields inline, and CREATOR reads them back through LightingStyle.CREATOR, so
 * both sides must keep the same field order.
 */
package com.raltanor.model

import android.os.Parcel
import android.os.Parcelable

data class LightStyleItem(
	val style: LightingStyle
) : StyleItem, Parcelable {

	override fun describeContents(): Int 
	{
		return 0
	}

	/**
	 * Two items are equal when their styles are, and LightingStyle compares only styleLed.
	 */
	override fun equals(other: Any?): Boolean 
	{
		if (this === other) return true
		if (other !is LightStyleItem) return false
		
		if (style != other.style) return false
		return true
	}

	override fun hashCode(): Int 
	{
		var result = style.hashCode()
		return result
	}

	override fun toString(): String 
	{
		return "LightStyleItem(style=$style)"
	}

	override fun writeToParcel(out: Parcel, flags: Int) 
	{
		style.writeToParcel(out, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LightStyleItem> = object: Parcelable.Creator<LightStyleItem> {
			override fun createFromParcel(parcel: Parcel): LightStyleItem
			{
				return LightStyleItem(
					style = LightingStyle.CREATOR.createFromParcel(parcel)
				)
			}

			override fun newArray(size: Int): Array<LightStyleItem?>
			{
				return arrayOfNulls(size)
			}


		}
	}
}

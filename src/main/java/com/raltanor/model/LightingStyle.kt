/*
 * Describes one lighting style: its id, name, preview strings, unlocked string, editor and Led
 * settings. LoganSquare reads and writes the annotated fields through the JSON mapper. The Parcel
 * code also carries the local isDownloading flag. Equality depends on styleLed alone.
 */
package com.raltanor.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.raltanor.keyboardtheme.Led

import java.io.File

/**
 * isDownloading has no JsonField annotation, so it stays out of JSON and is false after parsing.
 */
@Keep
@JsonObject
data class LightingStyle(
	@field:JsonField(name = ["styleId"]) 
	var styleId: Int = 0,
	
	/**
	 * 风格名字
	 */
	@field:JsonField(name = ["name"]) 
	var name: String? = null,

	/**
	 * 按键灯效
	 */
	@field:JsonField(name = ["styleLed"]) 
	var styleLed: Led = Led.CREATOR.createDefault(),

	/**
	 * 风格预览
	 */
	@field:JsonField(name = ["stylePreview"]) 
	var stylePreview: String? = null,

	/**
	 * 按键预览
	 */
	@field:JsonField(name = ["btnEffect"]) 
	var btnEffect: String? = null,
	
	/**
	 * 是否锁定
	 */
	@field:JsonField(name = ["unlocked"]) 
	var unlocked: String? = null,
	
	/**
	 * 编辑者
	 */
	@field:JsonField(name = ["editor"]) 
	var editor: String? = null,
	
	/**
	 * 是否下载中
	 */
	private var isDownloading: Boolean = false
) : Parcelable 
{
	override fun describeContents(): Int {
		return 0
	}

	// Copies styleId, stylePreview, btnEffect and a copy of styleLed; name, unlocked, editor and
	// isDownloading keep their defaults in the new object.
	fun clone(): LightingStyle {
		return LightingStyle().also {
			it.styleId = styleId
			it.styleLed = styleLed.copy()
			it.stylePreview = stylePreview
			it.btnEffect = btnEffect
		}
	}
	
	// Only styleLed is compared, so styles with different ids or names can be equal; hashCode uses
	// the same field so the two stay consistent.
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is LightingStyle) return false
		return styleLed == other.styleLed
	}

	/**
	 * 背景图的名字
	 */
	fun getBackgroundImageName(): String? {
		val backgroundImageUrl = styleLed.backgroundImageUrl
		backgroundImageUrl?.let {
			if (it.isBlank()) {
				return null
			}
			val separator = File.separator
			// Takes the text after the last separator. With "/" as the separator, "themes/bg.png"
			// gives "bg.png". A name without a separator is returned whole, and one ending in the
			// separator gives null.
			val index = it.lastIndexOf(separator) + 1
			if (index >= 0 && index < it.length) {
				return it.substring(index)
			}
		}
		return null
	}

	override fun hashCode(): Int {
        return styleLed.hashCode()
    }

	fun isDownloading(): Boolean = isDownloading

	// Only the exact string "1" counts; null or any other value gives false.
	fun isVip(): Boolean = "1" == unlocked
	
	fun setDownloading() {
        isDownloading = true
	}

	fun setDownloadingEnd() {
		isDownloading = false
	}

	// Field order here must match createFromParcel; styleLed is written as a nested Parcelable and
	// isDownloading as 1 or 0.
	override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(styleId)
        out.writeString(name)
        out.writeParcelable(styleLed, flags)
		out.writeString(stylePreview)
        out.writeString(btnEffect)
		out.writeString(unlocked)
		out.writeString(editor)
		out.writeInt(if (isDownloading) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LightingStyle> =
			object : Parcelable.Creator<LightingStyle> {
				override fun createFromParcel(parcel: Parcel): LightingStyle {
					// A null Led read from the parcel throws, because of the !! assertion on
					// styleLed.
					return LightingStyle(
							styleId = parcel.readInt(),
							name = parcel.readString(),
							styleLed = parcel.readParcelable<Led>(LightingStyle::class.java.classLoader)!!,
							stylePreview = parcel.readString(),
							btnEffect = parcel.readString(),
							unlocked = parcel.readString(),
							editor = parcel.readString(),
							isDownloading = parcel.readInt() != 0
					)
				}

				override fun newArray(size: Int): Array<LightingStyle?> {
					return arrayOfNulls(size)
				}
			}
	}

	override fun toString(): String {
		return "LightingStyle(styleId=$styleId, name=$name, styleLed=$styleLed, stylePreview=$stylePreview, btnEffect=$btnEffect, unlocked=$unlocked, editor=$editor, isDownloading=$isDownloading)"
	}

}

/*
 * Holds a lighting effect's title text; equality, hash code and string form depend on the title
 * alone.
 */
package com.raltanor.model

data class LightingEffectTitle(
	val title: String
) {

	override fun equals(other: Any?): Boolean 
	{
		if (this === other) return true
		if (other !is LightingEffectTitle) return false
		
		if (title != other.title) return false
		return true
	}

	override fun hashCode(): Int 
	{
		var result = title.hashCode()
		return result
	}

	override fun toString(): String 
	{
		return "LightingEffectTitle(title=$title)"
	}
}

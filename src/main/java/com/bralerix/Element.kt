/*
 * One element to load: image URL, density and an integer shape code.
 */
package com.bralerix

import androidx.annotation.Keep

@Keep
data class Element(val url: String, val density: Float, val shape: Int)

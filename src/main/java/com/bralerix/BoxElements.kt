/*
 * Holds a background color string, a background URL and the elements to load.
 */
package com.bralerix

import androidx.annotation.Keep

@Keep
data class BoxElements(val bgColor: String, val bgUrl: String, val elements: List<Element>)

/*
 * Groups an optionally titled list of wallpapers with an offset.
 */
package com.bralerix.model

import androidx.annotation.Keep

@Keep
data class MixData(val title: String?,
                   val items: List<Wallpaper>,
                   val offset: Int)

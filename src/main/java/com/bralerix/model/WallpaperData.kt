/*
 * Holds a titled page of wallpaper sections together with its offset.
 */
package com.bralerix.model

import androidx.annotation.Keep

@Keep
data class WallpaperData(
        val title: String?,
        val sections: List<WallpaperSection>,
        val offset: Int
)

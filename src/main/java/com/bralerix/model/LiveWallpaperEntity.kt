/*
 * Holds one page of wallpapers together with its page number and page size.
 */
package com.bralerix.model

import androidx.annotation.Keep

@Keep
data class LiveWallpaperEntity(var wallpaper_list: MutableList<Wallpaper>?, val pageNum: Int, val pageSize: Int)

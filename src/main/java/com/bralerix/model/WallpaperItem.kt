/*
 * Wraps one Wallpaper so it can be used wherever an Item is expected.
 */
package com.bralerix.model

data class WallpaperItem(val wallpaper: Wallpaper) : Item

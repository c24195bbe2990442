package com.bralerix.shader

import com.bralerix.model.Wallpaper

/**
 * Emits the activity's current wallpaper to [SharedFlows.refreshEvents] if one is available.
 */
internal suspend fun emitWallpaper(activity: GdxWallpaperActivity) {
	// Nothing is emitted when currentWallpaper() returns null.
	activity.currentWallpaper()?.let { wallpaper: Wallpaper ->
		SharedFlows.refreshEvents.emit(wallpaper)
	}
}

package com.bralerix.shader

/**
 * Emits the activity's current wallpaper key to [SharedFlows.pendingEvents] if one is available.
 */
internal suspend fun emitParallaxWallpaper(activity: ParallaxWallpaperActivity) {
	// Nothing is emitted when currentWallpaperKey() returns null.
	activity.currentWallpaperKey()?.let { wallpaperKey: String ->
		SharedFlows.pendingEvents.emit(wallpaperKey)
	}
}

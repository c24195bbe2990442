package com.bralerix.shader

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline provider that produces a 14dp rounded rectangle matching the view's visible size.
 */
internal class GdxRoundedOutlineProvider(private val activity: GdxWallpaperActivity) : ViewOutlineProvider() {
	override fun getOutline(view: View?, outline: Outline?) {
		val visibleRect = Rect()
		// With a null view the rect stays empty, so the outline has zero size.
		view?.getGlobalVisibleRect(visibleRect)
		val radiusPx = activity.dpToPx(14)
		// Only the visible size is kept, because outlines use view-local coordinates.
		val localRect = Rect(0, 0, visibleRect.width(), visibleRect.height())
		outline?.setRoundRect(localRect, radiusPx.toFloat())
	}
}

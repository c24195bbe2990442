/*
 * Holds a drawable resource id, by default the customize gallery icon.
 */
package com.bralerix.customize.model

import com.wallpapers.ai.live.icons.themes.keyboards.R

data class GalleryBackground(val resId: Int = R.drawable.ic_customize_gallery)

/*
 * A multi-type list item whose itemType is its viewType, carrying mutable icon, background and
 * colour-flag fields that data-class equality ignores.
 */
package com.bralerix.zallerio.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ZalleRioBarActionItem(
    val viewType: Int,
) : MultiItemEntity {
    var iconResId: Int = 0
    var bgResId: Int = 0
    var isBgColor: Boolean = false
    override val itemType: Int get() = viewType
    override fun toString(): String {
        return "ZalleRioBarActionItem(viewType=$viewType, bgResId=$bgResId, iconResId=$iconResId, isBgColor=$isBgColor)"
    }
}

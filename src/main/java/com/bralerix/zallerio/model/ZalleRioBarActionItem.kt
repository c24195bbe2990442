package com.bralerix.zallerio.model

import adapter.ItemTypeProvider

data class ZalleRioBarActionItem(
    val viewType: Int,
) : ItemTypeProvider {
    /**
     * These body properties are outside equals, hashCode and copy, so only viewType counts there.
     */
    var iconResId: Int = 0
    var bgResId: Int = 0
    var isBgColor: Boolean = false
    override fun getItemType(): Int = viewType
    override fun toString(): String {
        return "ZalleRioBarActionItem(viewType=$viewType, bgResId=$bgResId, iconResId=$iconResId, isBgColor=$isBgColor)"
    }
}

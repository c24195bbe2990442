package com.bralerix.zallerio.model

import adapter.ItemTypeProvider

/**
 * zalleRioRes defaults to null, so an item can carry only a view type.
 */
data class ZalleRioBarItem(
    val viewType: Int,
    val zalleRioRes: ZalleRioResouce? = null
) : ItemTypeProvider {
    override fun getItemType(): Int = viewType
    override fun toString(): String {
        return "ZalleRioBarItem(viewType=$viewType, zalleRioRes=$zalleRioRes, itemType=${getItemType()})"
    }
}

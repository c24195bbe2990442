package com.bralerix.zallerio.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * zalleRioRes defaults to null, so an item can carry only a view type.
 */
data class ZalleRioBarItem(
    val viewType: Int,
    val zalleRioRes: ZalleRioResouce? = null
) : MultiItemEntity {
    override val itemType: Int get() = viewType
    override fun toString(): String {
        return "ZalleRioBarItem(viewType=$viewType, zalleRioRes=$zalleRioRes, itemType=$itemType)"
    }
}

package com.teldarel.model.model

/** A row of an icon pack's list: an icon (IconsItem) or the tip above them. */
interface IconItem

package com.teldarel.model.model

/** The tip row shown above an icon pack's icons. */
object IconsTip

package com.bralerix.model

/** The one "loading more" row at the end of a paged list. */
object LoadingItem : Item

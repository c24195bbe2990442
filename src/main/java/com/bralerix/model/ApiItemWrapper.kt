/*
 * Wraps a Wallpaper that may be null; EMPTY holds none.
 */
package com.bralerix.model

data class ApiItemWrapper(val item: Wallpaper?) {
    companion object {
        val EMPTY = ApiItemWrapper(null)
    }
}

package com.teldarel.model.model

/**
 * An icon of an icon pack: its image and the package it is for; once matched, the installed app
 * it replaces, whether it is unlocked, and the name the user gave the shortcut.
 */
data class IconData(val img: String?, val pkgName: String?) {
    var appInfo: AppInfo? = null
    var unlock: Boolean = false
    var customName: String? = null
}

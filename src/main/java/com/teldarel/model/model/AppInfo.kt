/*
 * Pairs a display name with the ActivityInfo it belongs to, as one immutable value.
 */
package com.teldarel.model.model

import android.content.pm.ActivityInfo

data class AppInfo(
    val appName: String,
    val activityInfo: ActivityInfo
)

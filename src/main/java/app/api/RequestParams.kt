package app.api

import android.os.Build
import app.core.HashUtil
import state.AppState

/** What every request to the content server carries: the app's user agent and its sign. */
object RequestParams {

    /** The user agent the app settled on, else one made from the package and the device. */
    fun getUserAgent(): String =
        AppState.userAgent ?: "KeyboardApp (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /** The MD5 of the app's signing certificate hash; empty when the signature is unknown. */
    fun getSign(): String {
        val signature = AppState.getSignature()
        return if (signature.isEmpty()) "" else HashUtil.md5String(signature)
    }
}

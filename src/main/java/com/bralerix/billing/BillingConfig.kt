/*
 * Billing settings: a debug flag set in the constructor, plus a key, context and scope assigned
 * later. equals and hashCode use only isDebug.
 */
package com.bralerix.billing

import android.content.Context
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(
    val isDebug: Boolean = false,
) {
    lateinit var publicKey: String
    lateinit var application: Context
    lateinit var defaultScope: CoroutineScope

    /**
     * Reads every lateinit field, so it throws until all three are assigned.
     */
    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }
}

/*
 * A lifecycle-aware facade over BillingDataSource. Each public method forwards to the data source.
 * The ON_CREATE, ON_RESUME, ON_STOP and ON_DESTROY events of an observed owner map to the matching
 * data source calls. Client init and destroy never throw: failures are logged only when DEBUG is
 * set, init returns a Boolean and destroy returns a Result. refreshPurchases queries only when the
 * data source reports it is ready.
 */
package com.bralerix.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient

/**
 * It can only be built inside this module. Register it with Lifecycle.addObserver so that
 * onStateChanged receives events.
 */
class BillingRepository internal constructor(
    private val billingDataSource: BillingDataSource
) : LifecycleEventObserver {

    fun addAutoConsumeSkus(skus: List<String>) {
        billingDataSource.addAutoConsumeSkus(skus)
    }

    fun addSkus(skus: List<String>, skuType: String) {
        billingDataSource.addSkus(skus, skuType)
    }

    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    fun canPurchase(sku: String) = billingDataSource.canPurchase(sku)

    fun consumedPurchases() = billingDataSource.getConsumedPurchases()

    @JvmName("destroyBillingSdkClient")
    fun destroyBillingSdkClient() = runCatching {
        billingDataSource.destroyBillingClient()
    }.onFailure {
        if (DEBUG) Log.d(TAG, "destroyBillingSdkClient: t = ${it.message}")
    }

    fun getBillingState() = billingDataSource.getBillingStateFlow()

    fun getResultPurchase(sku: String) = billingDataSource.getResultPurchase(sku)

    fun getSkuBuyProcessState() = billingDataSource.getSkuBuyProcessState()

    fun getSkuDescription(sku: String) = billingDataSource.getSkuDescription(sku)

    fun getSkuDetails(sku: String) = billingDataSource.getSkuDetails(sku)

    fun getSkuDetailsForValue(sku: String) = billingDataSource.getSkuDetailsForValue(sku)

    /**
     * Defaults to the subscription type; pass BillingClient.SkuType.INAPP for one-time products.
     */
    fun getSkuPrice(sku: String, type: String = BillingClient.SkuType.SUBS) =
        billingDataSource.getSkuPrice(sku, type)

    fun getSkuTitle(sku: String) = billingDataSource.getSkuTitle(sku)

    /**
     * true means initBillingClient returned without throwing; any throwable gives false.
     */
    fun initBillingSdkClient() = try {
        billingDataSource.initBillingClient()
        true
    } catch (t: Throwable) {
        if (DEBUG) Log.d(TAG, "initBillingSdkClient: t = ${t.message}")
        false
    }

    fun isBillingFlowInProcess() = billingDataSource.getBillingFlowInProcess()

    fun isSkuPurchased(sku: String) = billingDataSource.isPurchased(sku)

    fun newPurchases() = billingDataSource.getNewPurchases()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) Log.i(TAG, "onStateChanged: source = $source , event = $event")
        // Other events such as ON_START, ON_PAUSE and ON_ANY are ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                billingDataSource.onCreate()
            }
            Lifecycle.Event.ON_RESUME -> {
                billingDataSource.onResume()
            }
            Lifecycle.Event.ON_STOP -> {
                billingDataSource.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                billingDataSource.onDestroy()
            }
            else -> Unit
        }
    }

    suspend fun refreshPurchases(): Boolean {
        // A false result covers both a client that is not ready and a false answer from the data
        // source.
        if (billingDataSource.isBillingReady()) {
            return billingDataSource.refreshPurchases()
        }
        return false
    }

    companion object {
        private const val TAG = "Billing/Repository"
    }
}

/*
 * Tracks whether any ad-removal subscription is bought and exposes the answer as a cached boolean
 * and as a shared flow. init configures the billing library with a background scope, registers the
 * subscription SKUs and starts watching billing state. When that state reports 1, observePurchases
 * combines each SKU's purchase flow and passes the any-purchased result to saveSubscriptionState.
 * That method updates the in-memory flag, stores it under "is_adblock" and emits it on the flow.
 * The flag is seeded from storage at the end of init.
 */
package app.config

import android.content.Context
import android.util.Log
import app.core.StorageUtil
import app.countdown.ScopeHolder
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Callers reach these as AdBlockBilling.isAdBlockEnabled() from Java and Kotlin alike; g() and
 * isPurchased() are the same question under the names some callers use.
 */
object AdBlockBilling {

/**
 * There is no replay, so a collector sees only values emitted after it subscribes; for the current
 * value, read isAdBlockEnabled().
 */
private val subscriptionFlow = MutableSharedFlow<Boolean>()
private var adBlockEnabled = false

@JvmStatic
fun getSubscriptionStateFlow(): SharedFlow<Boolean> = subscriptionFlow.asSharedFlow()


/**
 * SupervisorJob stops one failed coroutine from cancelling the others in this scope, which is also
 * handed to the billing library as its default scope.
 */
private val billingScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)


@JvmStatic
fun checkSkus(skus: List<String>) {
    // Each call starts another collecting coroutine in billingScope, and earlier ones keep
    // running.
    observePurchases(skus)
}

@JvmStatic
fun destroyBilling() {
    Billing.INSTANCE.destroyBilling()
}

@JvmStatic
fun init(application: Context) {
    val billingConfig = BillingConfig(false)
    billingConfig.publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
    billingConfig.defaultScope = billingScope
    billingConfig.application = application
    Billing.INSTANCE.initBilling(billingConfig)
    Billing.INSTANCE.billingRepository.addSkus(SkuIds.skus, "subs")
    observeBillingState()
    adBlockEnabled = StorageUtil.getBoolean("is_adblock",false)
}

private fun observeBillingState() {
    billingScope.launch {
        Billing.INSTANCE.billingRepository.getBillingState().collect {
            // Only state value 1 starts a purchase check; every other value is ignored.
            if (it == 1) {
                checkSkus(SkuIds.skus)
            }
        }
    }
}

@JvmStatic
fun isAdBlockEnabled(): Boolean = adBlockEnabled

@JvmStatic
fun g(): Boolean = adBlockEnabled

@JvmStatic
fun isPurchased(): Boolean = adBlockEnabled

private fun observePurchases(skus: List<String>) {
    // combine emits only after every SKU flow has produced a value. For example, states [false,
    // true] give true.
    billingScope.launch {
        // 将多个 SKU 的状态转换为 Flow 并组合
        val skuFlows = skus.map { Billing.INSTANCE.billingRepository.isSkuPurchased(it) }

        // 使用 combine 操作符组合多个 Flow
        combine(skuFlows) { skuStates ->
            // 只要有一个 SKU 已购买，则返回 true
            skuStates.contains(true)
        }.collect { anyPurchased ->
            // 更新订阅状态
            saveSubscriptionState(anyPurchased)
        }
    }
}

@JvmStatic
fun  refreshPurchases(){
    billingScope.launch {
        Billing.INSTANCE.billingRepository.refreshPurchases()
    }
}

@JvmStatic
fun saveSubscriptionState(isSubscribed: Boolean) {
    adBlockEnabled = isSubscribed
    Log.e("is_adblock","saveSubscriptionState " + isSubscribed)
    StorageUtil.putBoolean("is_adblock", isSubscribed)
    // This runs in ScopeHolder.scope, not billingScope; if nothing is collecting, the emitted
    // value is dropped.
    ScopeHolder.scope.launch {
        // 发送订阅状态到 Flow
        subscriptionFlow.emit(isSubscribed)
    }
}
}

/*
 * Waits until every ad unit has reported, a reported unit has an ad, or the timeout passes, then
 * picks one outcome for the slot. A coroutine started at construction awaits a deferred under
 * withTimeout, and onAdLoaded flags reports and completes that deferred early. When the wait ends
 * either way, every unit is checked with adExistCallback: a hit calls onAdLoaded for the slot,
 * otherwise onAdFailedToLoad runs. Without a cache-manager scope, no callback ever runs.
 */
package ad

import app.core.Logger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 *  等待一组广告位的加载结果，超时或结束后分发 onAdLoaded / onAdFailedToLoad
 */
class AdTimeoutMonitor(
    private val slotIdEntity: SlotIdEntity,
    timeout: Long,
    private val onAdLoaded: (SlotIdEntity) -> Unit,
    private val onAdFailedToLoad: (SlotIdEntity) -> Unit,
    private val adExistCallback: (String) -> Boolean,
    private val adUnitIds: Array<String?>
) {

    private val job = CompletableDeferred<Unit?>()
    /**
     * One flag per adUnitIds position, set when that unit reports through onAdLoaded.
     */
    private val loadedFlags = Array(adUnitIds.size) { false }
    private var dispatched = false

    init {
        AdCacheManager.INSTANCE.getScope()?.launch {

            kotlin.runCatching {
                withTimeout(timeout) {
                    Logger.log("isTimeout maxTimeCount :$timeout")
                    job.await()
                }
            }.onSuccess {
                dispatched = true
                checkAndDispatch()
            }.onFailure {
                // A timeout lands here and is handled like completion.
                dispatched = true
                checkAndDispatch()
            }
        }
    }

    private fun dispatchOnLoaded() {
        onAdLoaded.invoke(slotIdEntity)
    }

    private fun dispatchOnAdFailedToLoad() {
        onAdFailedToLoad.invoke(slotIdEntity)
    }

    /**
     * 是否已经结束等待（超时或完成）
     */
    val isDispatched: Boolean
        get() = dispatched

    private fun checkAndDispatch() {
        //检查所有广告中是否有存在的
        adUnitIds.forEach {
            if (it != null && adExistCallback.invoke(it)) {
                Logger.log("ADMAdTimeout dispatchOnLoaded")
                dispatchOnLoaded()
                return
            }
        }
        // 所有的都加载失败
        val totalAdCount = loadedFlags.size
        // When called from the coroutine, dispatched is already true, so failure follows whenever
        // no unit has an ad.
        if (totalAdCount == loadedFlags.count { it } || dispatched) {
            Logger.log("ADMAdTimeout dispatchOnAdFailedToLoad")
            dispatched = true
            dispatchOnAdFailedToLoad()
        }
    }

    fun onAdLoaded(adUnitId: String) {
        if (dispatched) {
            return
        }
        // indexOf takes the first match, so a duplicated id leaves its later flag unset and the
        // all-reported completion cannot happen.
        val index = adUnitIds.indexOf(adUnitId)
        if (index < 0) {
            return
        }
        loadedFlags[index] = true
        val totalAdCount = loadedFlags.size
        if (totalAdCount == loadedFlags.count { it }) {
            job.complete(null)
            return
        }
        val next = adUnitIds.getOrNull(index)
        if (next != null && adExistCallback.invoke(next)) {
            job.complete(null)
        }
    }
}

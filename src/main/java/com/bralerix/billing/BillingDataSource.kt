/*
 * Connects to Google Play Billing, loads product details and owned purchases, and publishes them
 * as flows keyed by product id. addSkus registers ids, and each id gets a details StateFlow in
 * skuDetailsMap and a state StateFlow in skuStateMap. When setup reports OK, details are queried
 * and purchases refreshed, and the results are written into those flows by product id. Purchase
 * results from onPurchasesUpdated pass through processPurchaseList and
 * executeProcessChildPurchase, which check the signature and then consume or acknowledge each
 * purchase. initBillingClient must run before any query can succeed, and each disconnect schedules
 * a delayed reconnect whose wait doubles, up to a capped number of tries.
 */
package com.bralerix.billing

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Serves as both the connection listener and the purchase listener of the one client it builds.
 * defaultScope hosts every coroutine launched here, so cancelling that scope also stops pending
 * queries, consumes and acknowledgements. publicKey is used only for the signature check on
 * purchased entries.
 */
class BillingDataSource constructor(
    private val application: Context,
    private val defaultScope: CoroutineScope,
    private val publicKey: String
) : BillingClientStateListener, PurchasesUpdatedListener {

    companion object {

        private const val TAG = "Billing/DataSource"
        // How long before the data source tries to reconnect to Google play
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 15L * 1000L
        // Maximum number of attempts to retry connection to Google Play when the service has disconnected
        private const val MAX_RETRY_CONNECTION_COUNT = 3
        // when we try to reconnect, we will double the wait time. this defines the maximum wait time we allow
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 minutes
        // validity period of queried sku details (4 hours in millis)
        private const val SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS = 1000L * 60L * 60L * 4L

        /**
         * The handler lives in the companion, so every instance shares it.
         * retryBillingServiceConnection clears all of its pending callbacks before posting, so
         * only the most recently scheduled reconnect stays queued.
         */
        private val handler = Handler(Looper.getMainLooper())
    }

    /**
     * This count is only ever incremented, once per scheduled reconnect. onBillingSetupFinished
     * resets the delay but not this count, so the cap covers the object's whole lifetime.
     */
    private var retryCount = 0

    /**
     * The client is built on first access, which can be initBillingClient, isBillingReady,
     * onResume or addSkus with a new id. Purchase updates are delivered to this object, and
     * pending purchases are enabled so that the PENDING state can arrive.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * knownInAppSKUs and inAppSKUProducts grow together: each id added here gets exactly one query
     * Product in inAppSKUProducts.
     */
    private val knownInAppSKUs = ArrayList<String>()
    private val inAppSKUProducts = ArrayList<QueryProductDetailsParams.Product>()
    /**
     * knownSubscriptionSKUs and subscriptionProducts are kept parallel in the same way as the
     * in-app pair.
     */
    private val knownSubscriptionSKUs = ArrayList<String>()
    private val subscriptionProducts = ArrayList<QueryProductDetailsParams.Product>()
    /**
     * Ids listed here are consumed instead of acknowledged. They are only checked by membership,
     * and adding them never triggers a query.
     */
    private val knownAutoConsumeSKUs = HashSet<String>()

    /**
     * There is at most one flow per id. setSkuState ignores ids that have no entry here, and
     * executeProcessChildPurchase uses presence here to decide whether an id is known.
     */
    private val skuStateMap = HashMap<String, MutableStateFlow<SkuState>>()
    /**
     * Each value is null until a successful details response contains that id.
     */
    private val skuDetailsMap = HashMap<String, MutableStateFlow<ProductDetails?>>()
    /**
     * Being a StateFlow, it keeps only the latest value. On failure paths FAIL is followed at once
     * by COMPLETE, so a slow collector may see only COMPLETE.
     */
    private val skuBuyProcessState = MutableStateFlow(SkuBuyProcess.SKU_BUY_INITIAL)

    /**
     * Starts at 0 and becomes 1 after the first OK setup has finished its details query and
     * purchase refresh. Nothing shown sets it back to 0.
     */
    private val billingStateFlow = MutableStateFlow(0)
    /**
     * Holds purchases whose consume call is suspended, so a second refresh during that window does
     * not consume the same purchase twice. Membership uses Purchase equality.
     */
    private val purchaseConsumptionInProcess = HashSet<Purchase>()
    /**
     * With no replay, lists emitted while nobody collects are dropped. The single extra buffer
     * slot lets tryEmit succeed once while a collector is busy.
     */
    private val newPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    /**
     * This flow has no buffer, so emit suspends until every subscriber takes the value. That is
     * why consumePurchase emits from a separate launch.
     */
    private val purchaseConsumedFlow = MutableSharedFlow<Purchase>()

    /**
     * Set true after a successful launchBillingFlow and cleared at the end of onPurchasesUpdated
     * on non-success paths. onResume skips its refresh while this is true.
     */
    private val billingFlowInProcess = MutableStateFlow(false)

    /**
     * Starts at 15000 ms and doubles after each scheduled retry: 15000, 30000, 60000, and so on,
     * capped at 900000. An OK setup resets it.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Holds an elapsedRealtime stamp. Starting at minus the validity period makes the first check
     * stale: at clock 1000, 1000 - (-14400000) = 14401000 is above 14400000. Resetting it to this
     * value marks the details stale again.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS

    /**
     * Holds the purchase list from the last OK onPurchasesUpdated. It is replaced on each such
     * result, emptied by onCreate and onDestroy, and read by getResultPurchase.
     */
    private val onPurchaseResultList = ArrayList<Purchase>()

    /**
     * Duplicates collapse in the set. No query or refresh is triggered.
     */
    fun addAutoConsumeSkus(skus: List<String>) {
        knownAutoConsumeSKUs.addAll(skus)
    }

    /**
     * Registers ids of one product type. Any other type throws before anything is registered. If
     * at least one id is new and the client is ready, details for all registered products are
     * refetched and purchases refreshed. If the client is not ready, onBillingSetupFinished does
     * this later. Example: addSkus(["a","b"], INAPP) with "a" already known registers only "b" and
     * still requeries every in-app id.
     */
    fun addSkus(skus: List<String>, skuType: String) {
        var isNewSku = false
        when (skuType) {
            BillingClient.ProductType.INAPP -> {
                skus.forEach { sku ->
                    if (addInAppSku(sku)) {
                        isNewSku = true
                    }
                }
            }
            BillingClient.ProductType.SUBS -> {
                skus.forEach { sku ->
                    if (addSubscriptionSku(sku)) {
                        isNewSku = true
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("type should be inapp or subs")
            }
        }
        if (isNewSku) {
            val isReady = billingClient.isReady
            if (DEBUG) Log.v(TAG, "addSkus: hasReady = $isReady")
            if (isReady) {
                // Runs sequentially in one coroutine: details first, then purchases.
                defaultScope.launch {
                    querySkuDetailsAsync()
                    refreshPurchases()
                }
            }
        } else {
            if (DEBUG) Log.v(TAG, "addSkus: $skus already known")
        }
    }

    /**
     * Returns true only for a new id. Besides recording the id, it builds its query Product,
     * creates both flows, and marks cached details stale so the next first subscriber causes a
     * requery.
     */
    private fun addInAppSku(sku: String): Boolean {
        return if (!knownInAppSKUs.contains(sku)) {
            knownInAppSKUs.add(sku)
            val productObj = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            inAppSKUProducts.add(productObj)
            addSkuFlow(sku)
            skuDetailsResponseTime = -SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS
            true
        } else {
            false
        }
    }

    /**
     * Same steps as addInAppSku, but for subscription ids and the subscription query list.
     */
    private fun addSubscriptionSku(sku: String): Boolean {
        return if (!knownSubscriptionSKUs.contains(sku)) {
            knownSubscriptionSKUs.add(sku)
            val productObj = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            subscriptionProducts.add(productObj)
            addSkuFlow(sku)
            skuDetailsResponseTime = -SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS
            true
        } else {
            false
        }
    }

    /**
     * Existing flows are kept, so flows that callers obtained earlier stay attached to the same
     * id.
     */
    private fun addSkuFlow(sku: String) {
        ensureSkuDetailsFlow(sku)
        ensureSkuStateFlow(sku)
    }

    /**
     * Emits true only when the state is UN_PURCHASED and details are loaded; PENDING or PURCHASED
     * yields false. Both sources are StateFlows, so combine emits at once with their current
     * values. For an id never passed to addSkus, no query ever fills the details, so the result
     * stays false.
     */
    internal fun canPurchase(sku: String): Flow<Boolean> {
        val skuDetailsFlow = ensureSkuDetailsFlow(sku)
        return ensureSkuStateFlow(sku).combine(skuDetailsFlow) { skuState, skuDetails ->
            skuState == SkuState.SKU_STATE_UN_PURCHASED && skuDetails != null
        }
    }

    /**
     * If the client was never accessed before this call, the lazy property builds it only to end
     * it.
     */
    internal fun destroyBillingClient() {
        if (DEBUG) Log.d(TAG, "destroyBillingClient: end")
        billingClient.endConnection()
    }

    internal fun getBillingFlowInProcess(): Boolean {
        return billingFlowInProcess.value
    }

    internal fun getBillingStateFlow(): Flow<Int> {
        return billingStateFlow
    }

    /**
     * The returned view is read-only, so callers cannot emit into it.
     */
    internal fun getConsumedPurchases(): SharedFlow<Purchase> {
        return purchaseConsumedFlow.asSharedFlow()
    }

    internal fun getNewPurchases(): SharedFlow<List<String>> {
        return newPurchaseFlow.asSharedFlow()
    }

    /**
     * Performs a linear search of the last OK result and returns the first purchase whose product
     * list contains buySku. Returns null if there is none, or after onCreate or onDestroy has
     * cleared the list.
     */
    internal fun getResultPurchase(buySku: String): Purchase? {
        onPurchaseResultList.forEach {
            val skuList = it.products
            skuList.forEach { sku ->
                if (sku == buySku) {
                    return it
                }
            }
        }
        return null
    }

    internal fun getSkuBuyProcessState(): Flow<SkuBuyProcess> {
        return skuBuyProcessState
    }

    /**
     * mapNotNull drops the initial null, so collectors get nothing until details arrive.
     */
    internal fun getSkuDescription(sku: String): Flow<String> {
        return ensureSkuDetailsFlow(sku).mapNotNull { skuDetails ->
            skuDetails?.description
        }
    }

    /**
     * Unlike the title, description and price flows, this one starts by emitting null.
     */
    internal fun getSkuDetails(sku: String): Flow<ProductDetails?> {
        return ensureSkuDetailsFlow(sku)
    }

    /**
     * This reads only the current value and does not create a flow, so an unregistered id returns
     * null with no side effects.
     */
    internal fun getSkuDetailsForValue(sku: String): ProductDetails? {
        return skuDetailsMap[sku]?.value
    }

    /**
     * INAPP uses the one-time price. Any other type reads the first pricing phase of the first
     * subscription offer. type is not checked against how the id was registered, so passing INAPP
     * for a subscription yields null and nothing is emitted.
     */
    internal fun getSkuPrice(sku: String, type: String): Flow<String> {
        return ensureSkuDetailsFlow(sku).mapNotNull { skuDetails ->
            if (BillingClient.ProductType.INAPP == type) {
                skuDetails?.oneTimePurchaseOfferDetails?.formattedPrice
            } else {
                skuDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
            }
        }
    }

    internal fun getSkuTitle(sku: String): Flow<String> {
        return ensureSkuDetailsFlow(sku).mapNotNull { skuDetails ->
            skuDetails?.title
        }
    }

    /**
     * The connection result arrives asynchronously in onBillingSetupFinished or
     * onBillingServiceDisconnected on this object.
     */
    internal fun initBillingClient() {
        if (DEBUG) Log.d(TAG, "initBillingClient: begin")
        billingClient.startConnection(this)
    }

    internal fun isBillingReady(): Boolean {
        return billingClient.isReady
    }

    /**
     * Only the acknowledged state counts as purchased. PURCHASED without acknowledgement, and
     * PENDING, both map to false.
     */
    internal fun isPurchased(sku: String): Flow<Boolean> {
        return ensureSkuStateFlow(sku).map {
            it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        }
    }

    /**
     * Requires details that are already loaded; otherwise it sets FAIL and returns. START is set
     * before the Play UI is requested, and the purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    internal fun launchBillingFlow(activity: Activity, sku: String) {
        if (DEBUG) Log.d(TAG, "launchBillingFlow: activity = $activity , sku = $sku")
        val skuDetails = skuDetailsMap[sku]?.value
        if (skuDetails == null) {
            if (DEBUG) Log.d(TAG, "launchBillingFlow: SkuDetails not found for: $sku")
            setSkuBuyProcess(SkuBuyProcess.SKU_BUY_FAIL)
            return
        }
        if (DEBUG) Log.d(TAG, "launchBillingFlow: skuDetails = $skuDetails")
        setSkuBuyProcess(SkuBuyProcess.SKU_BUY_START)
        try {
            // In-app details have no subscription offers, so no token is set for them.
            // Subscriptions use the token of the first offer.
            val offerToken = skuDetails.subscriptionOfferDetails?.get(0)?.offerToken
            val skuDetailsParamsList = if (offerToken != null) {
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            } else {
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .build()
                )
            }
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(skuDetailsParamsList)
                .build()
            val billingResult = billingClient.launchBillingFlow(activity, flowParams)
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            if (DEBUG) Log.d(TAG, "launchBillingFlow: responseCode = $responseCode , debugMessage = $debugMessage")
            // A non-OK code leaves the buy state at START and billingFlowInProcess false.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                billingFlowInProcess.tryEmit(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setSkuBuyProcess(SkuBuyProcess.SKU_BUY_FAIL)
        }
    }

    /**
     * Every disconnect draws from the same retry budget.
     */
    override fun onBillingServiceDisconnected() {
        if (DEBUG) Log.d(TAG, "onBillingServiceDisconnected: ")
        retryBillingServiceConnection()
    }

    /**
     * On OK, the reconnect delay is reset, then details are queried, purchases refreshed, and only
     * after that is 1 emitted. Collectors of the billing state therefore see 1 once both steps
     * have finished. Any other code schedules a retry.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        if (DEBUG) Log.d(TAG, "onBillingSetupFinished: responseCode = $responseCode , debugMessage = $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            defaultScope.launch {
                querySkuDetailsAsync()
                refreshPurchases()
                billingStateFlow.emit(1)
            }
        } else {
            retryBillingServiceConnection()
        }
    }

    /**
     * Resets the stored result and the buy state, so a new screen starts from INITIAL and
     * getResultPurchase returns null.
     */
    internal fun onCreate() {
        if (DEBUG) Log.d(TAG, "onCreate: ")
        onPurchaseResultList.clear()
        setSkuBuyProcess(SkuBuyProcess.SKU_BUY_INITIAL)
    }

    internal fun onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy: ")
        onPurchaseResultList.clear()
        setSkuBuyProcess(SkuBuyProcess.SKU_BUY_INITIAL)
    }

    /**
     * On OK with a list, the purchases are processed and stored, SUCCESS is set, and the method
     * returns early. That path skips COMPLETE and leaves billingFlowInProcess unchanged. Every
     * other path sets its own state, then COMPLETE, then clears billingFlowInProcess.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        if (DEBUG) Log.d(TAG, "onPurchasesUpdated: responseCode = $responseCode , debugMessage = $debugMessage , purchases = $list")
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (list != null) {
                    // Passing null for skusToUpdate touches only ids that appear in this list.
                    // Every other id keeps its current state.
                    processPurchaseList(list, null)
                    onPurchaseResultList.clear()
                    onPurchaseResultList.addAll(list)
                    setSkuBuyProcess(SkuBuyProcess.SKU_BUY_SUCCESS)
                    return
                } else {
                    setSkuBuyProcess(SkuBuyProcess.SKU_BUY_FAIL)
                    if (DEBUG) Log.d(TAG, "onPurchasesUpdated: Null Purchase List Returned from OK response!")
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                setSkuBuyProcess(SkuBuyProcess.SKU_BUY_CANCEL)
                if (DEBUG) Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                setSkuBuyProcess(SkuBuyProcess.SKU_BUY_ALREADY_OWNED)
                if (DEBUG) Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                setSkuBuyProcess(SkuBuyProcess.SKU_BUY_FAIL)
                if (DEBUG) Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
                )
            }
            else -> {
                setSkuBuyProcess(SkuBuyProcess.SKU_BUY_FAIL)
                if (DEBUG) Log.d(TAG, "onPurchasesUpdated: unknown error ")
            }
        }
        // COMPLETE replaces the specific outcome set just before it in the same StateFlow.
        setSkuBuyProcess(SkuBuyProcess.SKU_BUY_COMPLETE)
        defaultScope.launch {
            billingFlowInProcess.emit(false)
        }
    }

    /**
     * Refreshes only when no purchase flow is open and the client is connected. Otherwise nothing
     * happens.
     */
    internal fun onResume() {
        if (DEBUG) Log.d(TAG, "onResume: ")
        if (!billingFlowInProcess.value && billingClient.isReady) {
            defaultScope.launch {
                refreshPurchases()
            }
        }
    }

    internal fun onStop() {
        if (DEBUG) Log.d(TAG, "onStop: ")
    }

    /**
     * Queries in-app and then subscription purchases in sequence. Each list is processed against
     * the matching known ids, so a known id missing from the result is reset. Example: known
     * in-app ids [a, b] with only a owned sets b to UN_PURCHASED. A failed query leaves that
     * type's states unchanged, and the other type is still queried. The result is always true.
     */
    internal suspend fun refreshPurchases(): Boolean {
        if (DEBUG) Log.d(TAG, "refreshPurchases: begin Refreshing purchases.")
        val purchaseResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build()
        )
        val billingResult = purchaseResult.billingResult
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (DEBUG) Log.e(TAG, "refreshPurchases: Problem getting purchases: ${billingResult.debugMessage}")
        } else {
            processPurchaseList(purchaseResult.purchasesList, knownInAppSKUs)
        }
        // Check for subscriptions
        val subscriptionResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        )
        val subscriptionBillingResult = subscriptionResult.billingResult
        if (subscriptionBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (DEBUG) Log.e(TAG, "refreshPurchases: Problem getting subscriptions: ${subscriptionBillingResult.debugMessage}")
        } else {
            processPurchaseList(subscriptionResult.purchasesList, knownSubscriptionSKUs)
        }
        if (DEBUG) Log.d(TAG, "refreshPurchases: Refreshing purchases finished.")
        return true
    }

    /**
     * Sends one request per non-empty type, each containing every registered product of that type.
     * Each response updates skuDetailsResponseTime, so the subscription response overwrites the
     * in-app stamp.
     */
    private suspend fun querySkuDetailsAsync() {
        if (knownInAppSKUs.isNotEmpty()) {
            if (DEBUG) Log.d(TAG, "querySkuDetails inapp: $knownInAppSKUs")
            val params = QueryProductDetailsParams.newBuilder().setProductList(inAppSKUProducts).build()
            val productDetailsResult = billingClient.queryProductDetails(params)
            onSkuDetailsResponse(productDetailsResult.billingResult, productDetailsResult.productDetailsList)
        }
        if (knownSubscriptionSKUs.isNotEmpty()) {
            if (DEBUG) Log.d(TAG, "querySkuDetails subs: $knownSubscriptionSKUs")
            val params = QueryProductDetailsParams.newBuilder().setProductList(subscriptionProducts).build()
            val productDetailsResult = billingClient.queryProductDetails(params)
            onSkuDetailsResponse(productDetailsResult.billingResult, productDetailsResult.productDetailsList)
        }
    }

    /**
     * Allows one scheduled reconnect on API 33 and above, and three below that. Past the cap it
     * returns without scheduling. Example below 33: waits of 15000, 30000 and 60000 ms, after
     * which the count reaches 3 and no further reconnect is scheduled.
     */
    private fun retryBillingServiceConnection() {
        if (DEBUG) Log.d(TAG, "retryBillingServiceConnection: retryCount = $retryCount , reconnectMilliseconds : $reconnectMilliseconds")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (retryCount >= 1) {
                return
            }
        } else {
            if (retryCount >= MAX_RETRY_CONNECTION_COUNT) {
                return
            }
        }
        try {
            // The post sits in finally, so it runs even if removing callbacks throws.
            handler.removeCallbacksAndMessages(null)
        } finally {
            handler.postDelayed(
                { billingClient.startConnection(this@BillingDataSource) },
                reconnectMilliseconds
            )
            // The delay doubles after scheduling and is capped: 480000 becomes 900000, not 960000.
            reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
            retryCount++
        }
    }

    /**
     * tryEmit on a StateFlow always succeeds, so hasEmit is only logged.
     */
    private fun setSkuBuyProcess(newBuyState: SkuBuyProcess) {
        val hasEmit = skuBuyProcessState.tryEmit(newBuyState)
        if (DEBUG) Log.i(TAG, "setSkuBuyProcess: hasEmit = $hasEmit , newBuyState = $newBuyState")
    }

    /**
     * Creates the flow once per id and watches its subscriber count in defaultScope for as long as
     * that scope lives. distinctUntilChanged means only a change from zero subscribers to some can
     * trigger a query. The query runs only when the last stamp is more than four hours old.
     */
    private fun ensureSkuDetailsFlow(sku: String): Flow<ProductDetails?> {
        var skuDetailsFlow = skuDetailsMap[sku]
        if (skuDetailsFlow == null) {
            skuDetailsFlow = MutableStateFlow(null)
            // Re-query stale details as soon as the flow gets its first subscriber
            skuDetailsFlow.subscriptionCount.map { count -> count > 0 }.distinctUntilChanged().onEach { hasActiveSubscribers ->
                if (hasActiveSubscribers && SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS) {
                    // The stamp is set before querying, so other detail flows that gain
                    // subscribers meanwhile find it fresh and do not query again.
                    skuDetailsResponseTime = SystemClock.elapsedRealtime()
                    if (DEBUG) Log.v(TAG, "ensureSkuDetailsFlow: Skus not fresh, requerying")
                    querySkuDetailsAsync()
                }
            }.launchIn(defaultScope)
            skuDetailsMap[sku] = skuDetailsFlow
            if (DEBUG) Log.v(TAG, "ensureSkuDetailsFlow: sku = $sku , create detailStateFlow")
        }
        return skuDetailsFlow
    }

    /**
     * New state flows start as UN_PURCHASED, so isPurchased stays false until a refresh reports
     * otherwise.
     */
    private fun ensureSkuStateFlow(sku: String): Flow<SkuState> {
        var skuStateFlow = skuStateMap[sku]
        if (skuStateFlow == null) {
            skuStateFlow = MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED)
            skuStateMap[sku] = skuStateFlow
            if (DEBUG) Log.v(TAG, "ensureSkuStateFlow: sku = $sku , create stateFlow")
        }
        return skuStateFlow
    }

    /**
     * Known ids go into updatedSkus whatever the purchase state or signature result, so
     * processPurchaseList will not reset them to UN_PURCHASED. Unknown ids are only logged.
     */
    private fun executeProcessChildPurchase(purchase: Purchase, updatedSkus: HashSet<String>) {
        if (DEBUG) {
            Log.d(TAG, "executeProcessChildPurchase: purchase = $purchase")
            Log.d(TAG, "executeProcessChildPurchase: updatedSkus = $updatedSkus")
        }
        purchase.products.forEach { sku ->
            if (skuStateMap[sku] == null) {
                if (DEBUG) Log.e(
                    TAG, "executeProcessChildPurchase() : Unknown SKU $sku . " +
                            "Check to make sure SKU matches SKUS in the Play developer console."
                )
            } else {
                updatedSkus.add(sku)
            }
        }
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // With an invalid signature, the states of this purchase's ids are not changed.
                if (isSignatureValid(purchase)) {
                    setSkuStateFromPurchase(purchase)
                    var isConsumable = false
                    // The purchase counts as consumable only when its ids are auto-consume ones.
                    // Example: for [c1, n1], where only c1 is auto-consume, c1 sets the flag, then
                    // n1 logs the error, clears the flag and stops the loop, so the purchase is
                    // acknowledged instead of consumed.
                    defaultScope.launch {
                        for (sku in purchase.products) {
                            if (knownAutoConsumeSKUs.contains(sku)) {
                                isConsumable = true
                            } else {
                                if (isConsumable) {
                                    if (DEBUG) Log.e(TAG, "executeProcessChildPurchase() : Purchase cannot contain a mixture of consumable and non-consumable items: ${purchase.products}")
                                    isConsumable = false
                                    break
                                }
                            }
                        }
                        if (isConsumable) {
                            // The new purchase is emitted after the consume call returns, whatever
                            // its result.
                            consumePurchase(purchase)
                            newPurchaseFlow.tryEmit(purchase.products)
                        } else {
                            // Purchases that are already acknowledged emit nothing here; their
                            // state was already set by setSkuStateFromPurchase.
                            if (!purchase.isAcknowledged) {
                                val acknowledgePurchaseResponseListener = billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build())
                                if (DEBUG) Log.e(TAG, "executeProcessChildPurchase() : acknowledging result: ${acknowledgePurchaseResponseListener.responseCode} , message = ${acknowledgePurchaseResponseListener.debugMessage}")
                                if (acknowledgePurchaseResponseListener.responseCode == BillingClient.BillingResponseCode.OK) {
                                    purchase.products.forEach { sku ->
                                        setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                                    }
                                }
                                // This emits even when acknowledgement failed. In that case the
                                // state stays PURCHASED.
                                newPurchaseFlow.tryEmit(purchase.products)
                            }
                        }
                    }
                } else {
                    if (DEBUG) Log.e(TAG, "executeProcessChildPurchase() : Invalid signature. Check to make sure your public key is correct.")
                }
            }
            Purchase.PurchaseState.PENDING -> {
                setSkuStateFromPurchase(purchase)
            }
            else -> {
                setSkuStateFromPurchase(purchase)
            }
        }
    }

    /**
     * Returns the Boolean from Security.verifyPurchase, called with publicKey and the purchase's
     * JSON and signature.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(publicKey, purchase.originalJson, purchase.signature)
    }

    /**
     * Pushes each returned detail into the flow for its productId; ids without a flow are logged
     * as unknown. OK marks the cache fresh even when the list is empty. Any other code marks it
     * stale, so the next first subscriber requeries.
     */
    private fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<ProductDetails>?) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        if (DEBUG) {
            Log.d(TAG, "onSkuDetailsResponse: responseCode = $responseCode , debugMessage = $debugMessage")
            Log.i(TAG, "onSkuDetailsResponse: skuDetailsList = $skuDetailsList")
        }
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (!skuDetailsList.isNullOrEmpty()) {
                    for (details in skuDetailsList) {
                        val sku = details.productId
                        val skuDetailsMutableFlow: MutableStateFlow<ProductDetails?>? = skuDetailsMap[sku]
                        val hasEmit = skuDetailsMutableFlow?.tryEmit(details) ?: false
                        if (DEBUG) {
                            if (hasEmit) {
                                Log.i(TAG, "skuDetails emit success : $sku")
                            } else {
                                Log.i(TAG, "Unknown sku: $sku")
                            }
                        }
                    }
                } else {
                    if (DEBUG) Log.e(TAG, "onSkuDetailsResponse: Found null or empty SkuDetails. " +
                        "Check to see if the SKUs you requested are correctly published " +
                        "in the Google Play Console."
                    )
                }
            }
            else -> {
            }
        }
        skuDetailsResponseTime = when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                SystemClock.elapsedRealtime()
            }
            else -> {
                -SKU_DETAILS_VALIDITY_PERIOD_MILLISECONDS
            }
        }
    }

    /**
     * A null purchase list is treated as empty, but the reset still runs. Example: null purchases
     * with skusToUpdate [a, b] sets both a and b to UN_PURCHASED.
     */
    private fun processPurchaseList(purchases: List<Purchase>?, skusToUpdate: List<String>?) {
        if (DEBUG) Log.d(TAG, "processPurchaseList: size = ${purchases?.size} purchases = $purchases, skusToUpdate = $skusToUpdate")
        val updatedSkus = HashSet<String>()
        if (purchases == null) {
            if (DEBUG) Log.d(TAG, "processPurchaseList: Empty purchase list.")
        } else {
            for (purchase in purchases) {
                executeProcessChildPurchase(purchase, updatedSkus)
            }
        }
        skusToUpdate?.forEach { sku ->
            if (!updatedSkus.contains(sku)) {
                setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
            }
        }
    }

    /**
     * Returns early if the same purchase is already being consumed. The purchase is removed from
     * the in-process set before its result is checked, so a failed consume can be attempted again
     * on a later refresh. On OK, the ids go back to UN_PURCHASED, so canPurchase can turn true
     * again.
     */
    private suspend fun consumePurchase(purchase: Purchase) {
        if (DEBUG) Log.d(TAG, "consumePurchase: purchase = $purchase")
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return
        }
        purchaseConsumptionInProcess.add(purchase)
        val consumeResult = billingClient.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        )
        val billingResult = consumeResult.billingResult
        purchaseConsumptionInProcess.remove(purchase)
        if (DEBUG) Log.d(TAG, "consumePurchase: result code = ${billingResult.responseCode} , message = ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The emit runs in its own coroutine because the unbuffered flow suspends until
            // subscribers receive it.
            defaultScope.launch { purchaseConsumedFlow.emit(purchase) }
            purchase.products.forEach { sku ->
                setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
            }
        }
    }

    /**
     * Maps the purchase state onto every id in the purchase. PURCHASED splits on acknowledgement,
     * and every other state except PENDING maps to UN_PURCHASED.
     */
    private fun setSkuStateFromPurchase(purchase: Purchase) {
        val purchaseState = purchase.purchaseState
        if (DEBUG) {
            Log.d(TAG, "setSkuStateFromPurchase: purchase = $purchase")
            Log.d(TAG, "setSkuStateFromPurchase: purchaseState: $purchaseState")
        }
        purchase.products.forEach { sku ->
            when (purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (purchase.isAcknowledged) {
                        setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                    } else {
                        setSkuState(sku, SkuState.SKU_STATE_PURCHASED)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    setSkuState(sku, SkuState.SKU_STATE_PENDING)
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                }
                else -> {
                    setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
                    if (DEBUG) Log.d(TAG, "setSkuStateFromPurchase: Purchase in unknown state: $sku")
                }
            }
        }
    }

    /**
     * Ids without a flow are skipped, and hasEmit is then false. A StateFlow does not re-deliver a
     * value equal to its current one, so setting the same state twice notifies collectors once.
     */
    private fun setSkuState(sku: String, newSkuState: SkuState) {
        val skuStateMutableFlow = skuStateMap[sku]
        val hasEmit = skuStateMutableFlow?.tryEmit(newSkuState) ?: false
        if (DEBUG) Log.i(TAG, "setSkuState: hasEmit = $hasEmit , sku = $sku , newSkuState = $newSkuState")
    }
}

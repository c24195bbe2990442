// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx), which no registry serves
// here: it lists the products asked for and answers unpaid; a purchase flow ends without a purchase.
// Only a test's own call (BillingClient.setTestPurchases) may set a purchase.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

/** The result of queryPurchasesAsync. */
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

/** The result of queryProductDetails. */
data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

/** The result of consumePurchase. */
data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val result = okOrDisconnected()
    return PurchasesResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases(params) else emptyList())
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val result = okOrDisconnected()
    return ProductDetailsResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) productDetails(params) else null)
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    settle(params.purchaseToken, false)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult {
    val result = settle(params.purchaseToken, true)
    return ConsumeResult(result, if (result.responseCode == BillingClient.BillingResponseCode.OK) params.purchaseToken else null)
}

// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx), which no registry serves
// here: it lists the products asked for and answers unpaid; a purchase flow ends without a purchase.
// Only a test's own call (BillingClient.setTestPurchases) may set a purchase.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}

package com.bralerix.billing;

import static ads.AdTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AdBlockBilling;
import app.config.SkuIds;
import app.core.StorageUtil;

/**
 * VIP subscription: the app's start initialises billing, the store lists the two
 * subscriptions, and a purchase attempt ends unpaid so nothing is unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSubscriptionTest {

    @Test
    public void productsListedAndPurchaseAttemptStaysUnpaid() throws Exception {
        RuntimeEnvironment.getApplication();
        BillingRepository repository = Billing.INSTANCE.getBillingRepository();
        for (String sku : SkuIds.getSkus()) {
            waitFor("product listed: " + sku, () -> repository.getSkuDetailsForValue(sku) != null);
        }
        assertNotNull(repository.getSkuDetailsForValue("monthly_2.99"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        repository.buySku(activity, "monthly_2.99");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(AdBlockBilling.isAdBlockEnabled());
        assertFalse(StorageUtil.getBoolean("is_adblock", false));
    }
}

/*
 * Holds the process-wide billing setup: a static config plus two lazily built, synchronized
 * singletons, where the repository is built around the data source. The lazy initializers read
 * mConfig when they first run, so initBilling stores the config before it first touches the
 * repository. Calling a getter before initBilling builds both objects from the default config
 * instead, and because a Lazy computes its value once, later initBilling calls don't rebuild them.
 */
package com.bralerix.billing;

import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class Billing {

    private static final String TAG = "Billing/Helper";
    public static final Billing INSTANCE = new Billing();

    // Created on first use, synchronized
    private final static Lazy billingDataSource$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, BillingDataSourceInitializer.INSTANCE);

    private final static Lazy billingRepository$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, BillingRepositoryInitializer.INSTANCE);
    static BillingConfig mConfig;

    static {
        // Default config that the initializers use if a getter runs before initBilling.
        mConfig = new BillingConfig(false);
    }


    private Billing() {
    }

    /**
     * Package-private so the repository initializer can hand the shared data source to the
     * repository it builds.
     */
    final BillingDataSource getBillingDataSource() {
        return (BillingDataSource) billingDataSource$delegate.getValue();
    }

    public final void destroyBilling() {
        // Builds the repository first if it was never created, then asks it to destroy its SDK
        // client.
        getBillingRepository().destroyBillingSdkClient();
    }

    public final BillingRepository getBillingRepository() {
        return (BillingRepository) billingRepository$delegate.getValue();
    }

    public final void initBilling(BillingConfig config) {
        // Must happen before getBillingRepository below, because the first access builds the data
        // source from mConfig.
        mConfig = config;
        BillingKt.setDEBUG(config.isDebug());
        BillingRepository billingRepository = getBillingRepository();
        billingRepository.initBillingSdkClient();

        if (BillingKt.getDEBUG()) {
            Log.d(TAG, "initBillingConfig: mConfig : " + mConfig);
        }
    }
}

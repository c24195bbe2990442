package com.bralerix.billing;

import yr.a_2;

import zr.n_2;

final class BillingDataSourceInitializer extends n_2 implements a_2 {
    public static final BillingDataSourceInitializer INSTANCE = new BillingDataSourceInitializer();

    @Override
    public final BillingDataSource invoke() {
        // Reads Billing.mConfig when it runs, so only values assigned before that point take
        // effect.
        return new BillingDataSource(
                Billing.mConfig.getApplication(),
                Billing.mConfig.getDefaultScope(),
                Billing.mConfig.getPublicKey());
    }

    BillingDataSourceInitializer() {
        super(0);
    }
}

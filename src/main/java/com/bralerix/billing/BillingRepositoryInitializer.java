package com.bralerix.billing;

import yr.a_2;

import zr.n_2;

final class BillingRepositoryInitializer extends n_2 implements a_2 {
    public static final BillingRepositoryInitializer INSTANCE = new BillingRepositoryInitializer();

    @Override
    public final BillingRepository invoke() {
        // Gets the data source through Billing, which reads Billing.mConfig.
        return new BillingRepository(Billing.INSTANCE.getBillingDataSource());
    }

    BillingRepositoryInitializer() {
        super(0);
    }
}

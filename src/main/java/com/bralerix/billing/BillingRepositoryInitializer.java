/*
 * Factory that Billing's lazy repository delegate runs once. It fetches the data source through
 * Billing, so the first repository access also creates the data source.
 */
package com.bralerix.billing;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BillingRepositoryInitializer extends Lambda implements Function0 {
    public static final BillingRepositoryInitializer INSTANCE = new BillingRepositoryInitializer();

    @Override
    public final BillingRepository invoke() {
        return new BillingRepository(Billing.INSTANCE.getBillingDataSource());
    }

    BillingRepositoryInitializer() {
        super(0);
    }
}

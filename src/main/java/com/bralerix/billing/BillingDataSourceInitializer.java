/*
 * Factory that Billing's lazy data-source delegate runs once, on first access. It reads
 * application, default scope and public key from Billing.mConfig at that moment, so the values
 * come from whatever config was set before that access.
 */
package com.bralerix.billing;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BillingDataSourceInitializer extends Lambda implements Function0 {
    public static final BillingDataSourceInitializer INSTANCE = new BillingDataSourceInitializer();

    @Override
    public final BillingDataSource invoke() {
        return new BillingDataSource(
                Billing.mConfig.getApplication(),
                Billing.mConfig.getDefaultScope(),
                Billing.mConfig.getPublicKey());
    }

    BillingDataSourceInitializer() {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
    }
}

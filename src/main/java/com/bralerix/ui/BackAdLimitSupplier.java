/*
 * Returns a random whole number from 0 to 99 on each call; BaseInterAdAct caches one draw per
 * activity as its back-ad limit.
 */
package com.bralerix.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

final class BackAdLimitSupplier extends Lambda implements Function0 {
    public static final BackAdLimitSupplier instance = new BackAdLimitSupplier();

    BackAdLimitSupplier() {super(0);}

    @Override
    public final Integer invoke() {
        return Random.Default.nextInt(100);
    }
}

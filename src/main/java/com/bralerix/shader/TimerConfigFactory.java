/*
 * Singleton function that builds a new LedTimingUtil with 600 on each call. ThemeApplySuccessAct
 * hands it to LazyKt.lazy, so each activity instance gets one.
 */
package com.bralerix.shader;

import timing.LedTimingUtil;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class TimerConfigFactory extends Lambda implements Function0 {
    public static final TimerConfigFactory INSTANCE = new TimerConfigFactory();

    TimerConfigFactory() {
        super(0);
    }

    @Override
    public final LedTimingUtil invoke() {
        return new LedTimingUtil(600);
    }
}

/*
 * Supplies the factory for the ad view model. Each call returns a new AdSlotFactory for the slot
 * named homeNativeBanner, and one shared instance is kept in INSTANCE.
 */
package com.bralerix.shader;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.AdSlotFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NativeBannerProvider extends Lambda implements Function0 {

    public static final NativeBannerProvider INSTANCE = new NativeBannerProvider();

    NativeBannerProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new AdSlotFactory("homeNativeBanner");
    }
}

/*
 * A shared zero-argument function that supplies the view-model factory for the native ad model.
 */
package com.bralerix.ui;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.NativeAdFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class NativeBannerFactory extends Lambda implements Function0 {

    /**
     * A single instance, shared by every caller.
     */
    public static final NativeBannerFactory INSTANCE = new NativeBannerFactory();

    NativeBannerFactory() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Builds a new factory on each invoke, always with the same two strings.
        return new NativeAdFactory("themeNativeBanner", "icons");
    }
}

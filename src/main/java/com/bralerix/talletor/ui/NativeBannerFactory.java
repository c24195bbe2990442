package com.bralerix.talletor.ui;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.AdSlotSourceFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the view model factory for the native banner slot named themeNativeBanner, with talletor
 * as its source.
 */
final class NativeBannerFactory extends Lambda implements Function0 {
    public static final NativeBannerFactory INSTANCE = new NativeBannerFactory();

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new AdSlotSourceFactory("themeNativeBanner", "talletor");
    }

    NativeBannerFactory() {
        super(0);
    }
}

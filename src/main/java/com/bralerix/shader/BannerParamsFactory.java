/*
 * Supplies the ViewModel factory for the theme success page's native banner ad. Each call builds a
 * new NativeAdFactory with the "themeNativeBanner" and "theme" strings.
 */
package com.bralerix.shader;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.NativeAdFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class BannerParamsFactory extends Lambda implements Function0 {
    public static final BannerParamsFactory INSTANCE = new BannerParamsFactory();

    BannerParamsFactory() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new NativeAdFactory("themeNativeBanner", "theme");
    }
}

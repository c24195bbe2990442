/*
 * Single shared producer of the native banner ViewModel factory; each invoke builds a new
 * NativeAdFactory with the same two string arguments.
 */
package com.bralerix.ui;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.NativeAdFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ThemeNativeBannerInit extends Lambda implements Function0 {
    public static final ThemeNativeBannerInit INSTANCE = new ThemeNativeBannerInit();

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new NativeAdFactory("themeNativeBanner", "keyboard");
    }

    ThemeNativeBannerInit() {
        super(0);
    }
}

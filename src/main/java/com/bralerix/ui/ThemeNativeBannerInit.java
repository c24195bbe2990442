package com.bralerix.ui;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.NativeAdFactory;

import yr.a_2;

import zr.n_2;

/**
 * Each invoke builds a new NativeAdFactory for "themeNativeBanner" and "keyboard". The producer
 * itself is one shared instance.
 */
final class ThemeNativeBannerInit extends n_2 implements a_2 {
    public static final ThemeNativeBannerInit INSTANCE = new ThemeNativeBannerInit();

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new NativeAdFactory("themeNativeBanner", "keyboard");
    }

    ThemeNativeBannerInit() {
        super(0);
    }
}

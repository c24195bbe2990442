package com.bralerix.wallpaper.custom;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.AdSlotFactory;

import yr.a_2;

import zr.n_2;

/**
 * Supplies the factory for the banner view model, bound to the "homeNativeBanner" ad slot. Each
 * call returns a new factory.
 */
final class BannerViewModelFactoryProvider extends n_2 implements a_2 {
    public static final BannerViewModelFactoryProvider INSTANCE = new BannerViewModelFactoryProvider();

    BannerViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new AdSlotFactory("homeNativeBanner");
    }
}

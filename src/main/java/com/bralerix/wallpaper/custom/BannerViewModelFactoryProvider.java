/*
 * Stateless singleton callback that returns a new AdSlotFactory keyed "homeNativeBanner" on each
 * call. The save activity uses it to build its banner ViewModel.
 */
package com.bralerix.wallpaper.custom;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.AdSlotFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class BannerViewModelFactoryProvider extends Lambda implements Function0 {
    public static final BannerViewModelFactoryProvider INSTANCE = new BannerViewModelFactoryProvider();

    BannerViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new AdSlotFactory("homeNativeBanner");
    }
}

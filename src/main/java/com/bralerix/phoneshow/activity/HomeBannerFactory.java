/*
 * Shared no-argument function that returns a new AdSlotFactory for the "homeNativeBanner" slot on
 * each call. PhoneListActivity passes INSTANCE as the factory for its banner ViewModel.
 */
package com.bralerix.phoneshow.activity;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.AdSlotFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HomeBannerFactory extends Lambda implements Function0 {
  public static final HomeBannerFactory INSTANCE;

  HomeBannerFactory() {
    super(0);
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    return new AdSlotFactory("homeNativeBanner");
  }

  static {
    HomeBannerFactory instance = new HomeBannerFactory();
    INSTANCE = instance;
  }
}

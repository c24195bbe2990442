/*
 * Shared no-argument function that returns a new NativeAdFactory for the "themeNativeBanner" slot
 * with "phone" on each call. PhoneApplyActivity passes INSTANCE as the factory for its native ad
 * ViewModel.
 */
package com.bralerix.phoneshow.activity;

import androidx.lifecycle.ViewModelProvider;

import app.ads2.NativeAdFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ThemeBannerFactory extends Lambda implements Function0 {
  public static final ThemeBannerFactory INSTANCE;

  ThemeBannerFactory() {
    super(0);
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    return new NativeAdFactory("themeNativeBanner", "phone");
  }

  static {
    ThemeBannerFactory instance = new ThemeBannerFactory();
    INSTANCE = instance;
  }
}

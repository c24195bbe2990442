/*
 * Wraps the activity's default ViewModel factory as a no-argument function. PhoneApplyActivity
 * always uses it to create the tab ad ViewModel.
 */
package com.bralerix.phoneshow.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultFactoryProvider extends Lambda implements Function0 {
  final ComponentActivity activity;

  @Override
  public final ViewModelProvider.Factory invoke() {
    return this.activity.getDefaultViewModelProviderFactory();
  }

  public ResultFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }
}

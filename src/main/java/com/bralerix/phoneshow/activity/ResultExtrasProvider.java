/*
 * Produces the CreationExtras for PhoneApplyActivity's tab ad ViewModelLazy. It prefers a supplied
 * producer and falls back to the activity's default creation extras.
 */
package com.bralerix.phoneshow.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultExtrasProvider extends Lambda implements Function0 {
  final Function0 factory;
  final ComponentActivity activity;

  @Override
  public final CreationExtras invoke() {
    CreationExtras extras;
    // The fallback runs when no producer was given or when the producer returned null.
    // PhoneApplyActivity passes null, so the defaults apply.
    if (this.factory != null) {
      CreationExtras produced = (CreationExtras) this.factory.invoke();
      if (produced != null) {
        extras = produced;
        return extras;
      }
    }

    extras = this.activity.getDefaultViewModelCreationExtras();
    return extras;
  }

  public ResultExtrasProvider(Function0 factory, ComponentActivity activity) {
    super(0);
    this.factory = factory;
    this.activity = activity;
  }
}

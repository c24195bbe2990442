/*
 * Hands the activity's ViewModelStore to ViewModelLazy, so the tab ad ViewModel is kept in that
 * activity's store.
 */
package com.bralerix.phoneshow.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultStoreProvider extends Lambda implements Function0 {
  final ComponentActivity activity;

  @Override
  public final ViewModelStore invoke() {
    return this.activity.getViewModelStore();
  }

  public ResultStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }
}

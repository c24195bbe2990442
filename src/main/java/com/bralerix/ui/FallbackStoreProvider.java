/*
 * A zero-argument function object that returns the captured activity's own view-model store when
 * invoked.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class FallbackStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public FallbackStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // Read on each invoke, so the store comes from the activity at that moment.
        return activity.getViewModelStore();
    }
}

/*
 * A zero-argument function object whose invoke returns the default view-model factory of the
 * activity captured at construction.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class FallbackFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public FallbackFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Asks the activity again on every call; nothing is cached here.
        return activity.getDefaultViewModelProviderFactory();
    }
}

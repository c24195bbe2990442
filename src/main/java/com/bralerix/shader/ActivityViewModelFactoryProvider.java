/*
 * Lazily hands out the activity's default ViewModelProvider.Factory. The factory is read from the
 * activity on each invoke rather than captured when this object is built.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public ActivityViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}

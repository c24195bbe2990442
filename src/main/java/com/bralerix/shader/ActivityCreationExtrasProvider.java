/*
 * Supplies CreationExtras for a lazily created view model. The wrapped provider's result is used
 * when that provider exists and returns non-null. Otherwise the activity's default extras are
 * returned. Nothing is read until invoke runs.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda implements Function0 {
    final Function0 extrasProvider;
    final ComponentActivity activity;

    public ActivityCreationExtrasProvider(Function0 extrasProvider, ComponentActivity activity) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        if (extrasProvider != null) {
            extras = (CreationExtras) extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Reached both when no provider was given and when the provider returned null.
        extras = activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}

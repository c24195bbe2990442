/*
 * Applies the same fallback rule as its sibling: a non-null result from the wrapped provider wins.
 * The activity's default creation extras are returned when the provider is absent or yields null.
 * Evaluation happens only on invoke, when the view model is first requested.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider2 extends Lambda implements Function0 {
    final Function0 extrasProvider;
    final ComponentActivity activity;

    public ActivityCreationExtrasProvider2(Function0 extrasProvider, ComponentActivity activity) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        if (this.extrasProvider != null) {
            extras = (CreationExtras) this.extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }

        extras = this.activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}

/*
 * Supplies CreationExtras for a lazily created ViewModel. It uses the wrapped provider's result
 * when a provider is set and returns non-null, and otherwise falls back to the activity's default
 * creation extras; BaseInterAdAct passes null, so it always gets the defaults.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    final Function0 provider;

    public CreationExtrasProvider(Function0 provider, ComponentActivity activity) {
        super(0);
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        final Function0 extrasPromise = this.provider;
        CreationExtras result;
        return (extrasPromise != null && (result = (CreationExtras) extrasPromise.invoke()) != null) ? result : activity.getDefaultViewModelCreationExtras();
    }
}

/*
 * Supplies creation extras for the content view model's lazy lookup: the wrapped provider's extras
 * when it gives any, otherwise the activity's own default extras.
 */
package com.bralerix.talletor.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TalleTorExtrasProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    final Function0 provider;

    @Override
    public final CreationExtras invoke() {
        // If the provider is null, as the activity passes it, or returns null, the code falls
        // through to the activity defaults.
        CreationExtras extras = provider != null ? (CreationExtras) provider.invoke() : null;
        if (extras != null) {
            return extras;
        }
        return activity.getDefaultViewModelCreationExtras();
    }

    public TalleTorExtrasProvider(Function0 provider, ComponentActivity activity) {
        super(0);
        this.provider = provider;
        this.activity = activity;
    }
}

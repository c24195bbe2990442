/*
 * Returns the activity's default view model factory when invoked. The activity passes it for the
 * interstitial view model, so that model is built by the standard factory.
 */
package com.bralerix.talletor.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public AdFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

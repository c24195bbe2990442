/*
 * Returns the activity's default view model factory when invoked. It is the fallback for the
 * native ad lookup when NativeBannerFactory.INSTANCE is null.
 */
package com.bralerix.talletor.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TalleTorFactoryProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public TalleTorFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

/*
 * Returns the hosting activity's default ViewModel factory when invoked, letting a ViewModelLazy
 * defer the lookup until its ViewModel is first requested.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProviderB extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProviderB(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

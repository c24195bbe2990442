package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import yr.a_2;

import zr.n_2;

/**
 * Supplies the activity's default factory, read each time invoke runs rather than at construction.
 */
public final class ViewModelFactoryProviderC extends n_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProviderC(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

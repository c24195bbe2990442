package com.bralerix.wallpaper.custom;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import yr.a_2;

import zr.n_2;

/**
 * Returns the activity's default ViewModel factory. It is read on each invoke, not when this
 * object is built.
 */
public final class DefaultFactoryProvider extends n_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}

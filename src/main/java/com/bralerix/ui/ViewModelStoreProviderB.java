package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import yr.a_2;

import zr.n_2;

/**
 * Returns the activity's own store, so the view model lives as long as that store.
 */
public final class ViewModelStoreProviderB extends n_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }

    public ViewModelStoreProviderB(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

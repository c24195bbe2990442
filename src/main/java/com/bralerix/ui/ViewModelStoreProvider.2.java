package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import yr.Function0;

import zr.Lambda;

/**
 * Returns the activity's store, so the view model lives as long as that store, across
 * configuration changes.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}

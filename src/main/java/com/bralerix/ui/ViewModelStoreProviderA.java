/*
 * Returns the activity's ViewModelStore on demand, so a ViewModelLazy scopes its ViewModel to that
 * activity and reads the store only on first access.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProviderA extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }

    public ViewModelStoreProviderA(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

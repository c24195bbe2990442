/*
 * Returns the activity's view model store when invoked, so the content view model is kept in that
 * activity's store and lives with it.
 */
package com.bralerix.talletor.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TalleTorStoreProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }

    public TalleTorStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

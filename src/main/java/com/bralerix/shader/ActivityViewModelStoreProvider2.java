/*
 * Works the same way as the other store provider. Each invoke asks the activity for its
 * ViewModelStore, so the store is only read when a view model is first accessed.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreProvider2 extends Lambda implements Function0 {
    final ComponentActivity activity;

    public ActivityViewModelStoreProvider2(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}

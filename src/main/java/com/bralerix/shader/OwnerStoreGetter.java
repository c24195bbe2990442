/*
 * Returns the activity's ViewModelStore. ThemeApplySuccessAct uses it as the store for its lazily
 * created NativeAdViewModel4.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class OwnerStoreGetter extends Lambda implements Function0 {
    final ComponentActivity $this_viewModels;

    public OwnerStoreGetter(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$this_viewModels.getViewModelStore();
    }
}

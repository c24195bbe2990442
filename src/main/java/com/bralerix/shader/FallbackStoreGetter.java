/*
 * Returns the activity's own ViewModelStore. The TabAdViewModel in ThemeApplySuccessAct is
 * therefore kept in, and looked up from, that activity's store.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class FallbackStoreGetter extends Lambda implements Function0 {
    final ComponentActivity $this_viewModels;

    public FallbackStoreGetter(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$this_viewModels.getViewModelStore();
    }
}

/*
 * Returns the activity's default ViewModelProvider.Factory on each call. ThemeApplySuccessAct uses
 * it as the factory source when it lazily creates the TabAdViewModel.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class FallbackFactoryGetter extends Lambda implements Function0 {
    final ComponentActivity $this_viewModels;

    public FallbackFactoryGetter(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }
}

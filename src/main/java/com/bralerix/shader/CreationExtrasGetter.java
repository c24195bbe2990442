/*
 * Produces the CreationExtras for a ViewModelLazy in ThemeApplySuccessAct. It prefers extras from
 * an optional producer function and otherwise uses the activity's defaults.
 */
package com.bralerix.shader;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class CreationExtrasGetter extends Lambda implements Function0 {
    final Function0 $extrasProducer;
    final ComponentActivity $this_viewModels;

    public CreationExtrasGetter(Function0 function0, ComponentActivity componentActivity) {
        super(0);
        this.$extrasProducer = function0;
        this.$this_viewModels = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 function0 = this.$extrasProducer;
        // The producer's result is used only when the producer is set and returns non-null.
        // ThemeApplySuccessAct passes a null producer, so its lazies always get the activity's
        // default creation extras.
        return (function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null) ? this.$this_viewModels.getDefaultViewModelCreationExtras() : creationExtras;
    }
}

/*
 * Turns a Kotlin one-argument function into a LiveData observer: each changed value is passed to
 * the function, and the function's result is dropped.
 */
package com.bralerix.talletor.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserverWrapper implements Observer, FunctionAdapter {
    private final Function1 function;

    public LiveDataObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when both wrap equal functions, and hashCode uses that same
        // function. LiveData's observer map therefore treats two wrappers of one function as one
        // observer.
        return (obj instanceof Observer && (obj instanceof FunctionAdapter)) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

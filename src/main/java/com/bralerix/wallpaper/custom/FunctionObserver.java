/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes every changed value to
 * it. Equality and hash code follow the wrapped function, so two adapters around the same function
 * are equal. That keeps adding or removing an observer consistent when the same callback is
 * wrapped again.
 */
package com.bralerix.wallpaper.custom;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 callback;

    FunctionObserver(Function1 function) {
        this.callback = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another object that is both an Observer and an FunctionAdapter can be equal to this one.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // This matches equals, which compares only the delegates, so equal adapters hash alike.
        return getFunctionDelegate().hashCode();
    }
}

/*
 * Bridges a Kotlin Function1 to the LiveData Observer interface, with equality and hashing based
 * on the wrapped function, so two wrappers around one function count as the same observer.
 */
package app.talletor.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
/**
 * Adapts the Function1 callback to a LiveData Observer by passing each value straight through.
 */
final class ObserverWrapper implements Observer, FunctionAdapter {
    private final Function1 callback;

    ObserverWrapper(Function1 callback) {
        super();
        // Fails at construction with a null callback rather than at the first onChanged call.
        Intrinsics.checkNotNullParameter(callback, "function");
        this.callback = callback;
    }

    @Override
    public final Function getFunctionDelegate() {
        return (Function)this.callback;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another Observer that is also a FunctionAdapter can match, and then only by its
        // delegate function.
        boolean equal = (other instanceof Observer) && other instanceof FunctionAdapter;
        if (equal) {
            Object delegate = this.getFunctionDelegate();
            FunctionAdapter otherFunction = (FunctionAdapter)other;
            equal = Intrinsics.areEqual(delegate, otherFunction.getFunctionDelegate());
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}

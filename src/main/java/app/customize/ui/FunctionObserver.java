/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, forwarding each changed value to
 * that function.
 */
package app.customize.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {
    private final Function1<T, Unit> function;

    FunctionObserver(Function1<T, Unit> function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(T value) {
        function.invoke(value);
    }

    /**
     * Two wrappers are equal when both are function-adapting observers with equal delegates.
     * hashCode uses the same delegate, so two wrappers of one function compare and hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

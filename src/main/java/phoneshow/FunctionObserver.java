/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, passing each changed value to it
 * and ignoring the function's result.
 */
package phoneshow;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    public final boolean equals(Object obj) {
        // Two adapters are equal when their wrapped functions are equal, so wrapping the same
        // function twice gives equal observers with matching hash codes.
        boolean isSameKind = (obj instanceof Observer) && (obj instanceof FunctionAdapter);
        if (isSameKind) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}

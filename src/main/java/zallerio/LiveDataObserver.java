package zallerio;

import androidx.lifecycle.Observer;

import mr.Function;

import yr.Callback;

import zr.FunctionBase;
import zr.Intrinsics;

/**
 * Wraps a Callback as a LiveData observer. Equality follows the wrapped callback, so two wrappers
 * of one callback count as the same observer.
 */
final class LiveDataObserver implements Observer, FunctionBase {
    private final Callback function;

    LiveDataObserver(Callback function) {
        super();
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is passed on unchecked and may be null.
        this.function.call(value);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof Observer && other instanceof FunctionBase) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionBase)other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}

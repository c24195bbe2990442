package app.talletor.list;

import androidx.lifecycle.Observer;

import runtime.Function;

import functions.Callback;

import jvm.FunctionBase;
import zr.Intrinsics;

final class FunctionObserver implements Observer, FunctionBase {
    private final Callback function;

    FunctionObserver(Callback function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionBase ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionBase)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}

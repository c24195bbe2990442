package app.talletor.ui;

import androidx.lifecycle.Observer;

import mr.c_2;

import yr.l_2;

import zr.h_2;
import zr.m_2;

/**
 * Adapts the l_2 callback to a LiveData Observer by passing each value straight through.
 */
final class ObserverWrapper implements Observer, h_2 {
    private final l_2 callback;

    ObserverWrapper(l_2 callback) {
        super();
        m_2.f(callback, "function");
        this.callback = callback;
    }

    @Override
    public final c_2 a() {
        return (c_2)this.callback;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.c(value);
    }

    /**
     * Equality and hash follow the wrapped callback, so two wrappers around the same callback
     * count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean equal = (other instanceof Observer) && other instanceof h_2;
        if (equal) {
            Object delegate = this.a();
            h_2 otherFunction = (h_2)other;
            equal = m_2.a(delegate, otherFunction.a());
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        return this.a().hashCode();
    }
}

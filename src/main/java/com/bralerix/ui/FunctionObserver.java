package com.bralerix.ui;

import androidx.lifecycle.Observer;

import mr.c_2;

import yr.l_2;

import zr.h_2;
import zr.m_2;

/**
 * Adapts a function to a LiveData Observer. Every value, including null, is passed to the function
 * unchanged.
 */
final class FunctionObserver implements Observer, h_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        m_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final c_2 a() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.c(value);
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        return (other instanceof Observer && other instanceof h_2)
                && m_2.a(a(), ((h_2) other).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}

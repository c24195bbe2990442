package com.bralerix.wallpaper.custom;

import androidx.lifecycle.Observer;

import mr.c_2;

import yr.l_2;

import zr.h_2;
import zr.m_2;

/**
 * Adapts a one-argument callback to a LiveData Observer. Equality compares the wrapped callbacks,
 * and the hash comes from the callback, so equals and hashCode stay consistent.
 */
final class FunctionObserver implements Observer, h_2 {
    private final l_2 callback;

    FunctionObserver(l_2 function) {
        this.callback = function;
    }

    @Override
    public final c_2 a() {
        return this.callback;
    }

    @Override
    public final void onChanged(Object p0) {
        this.callback.c(p0);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another object that is both an Observer and an h_2 can be equal to this one.
        if (!(other instanceof Observer) || !(other instanceof h_2)) {
            return false;
        }
        return m_2.a(a(), ((h_2) other).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}

/*
 * Supplies view-model creation extras on demand. It returns the wrapped function's result when
 * that function exists and yields something, and otherwise falls back to the activity's default
 * extras.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class ExtrasWithFallback extends Lambda implements Function0 {
    final Function0 fallback;
    final ComponentActivity activity;

    public ExtrasWithFallback(Function0 fallback, ComponentActivity activity) {
        super(0);
        this.fallback = fallback;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        // A null fallback, or one that returns null, drops through to the activity defaults. The
        // cast fails if the fallback returns some other type.
        if (fallback != null) {
            extras = (CreationExtras) fallback.invoke();
            if (extras != null) {
                return extras;
            }
        }
        extras = activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}

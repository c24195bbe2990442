package com.bralerix.wallpaper.custom;

import androidx.activity.ComponentActivity;

import yr.a_2;

import zr.n_2;

/**
 * Uses the creation extras from the given provider when both the provider and its result are
 * non-null. Otherwise it falls back to the activity's defaults, which is the case when the
 * provider is null.
 */
public final class CreationExtrasProvider extends n_2 implements a_2 {
    final a_2 provider;
    final ComponentActivity activity;

    public CreationExtrasProvider(a_2 callback, ComponentActivity componentActivity) {
        super(0);
        this.provider = callback;
        this.activity = componentActivity;
    }

    @Override
    public final e2.a_2 invoke() {
        a_2 callback = this.provider;
        e2.a_2 creationExtras;
        return (callback == null || (creationExtras = (e2.a_2) callback.invoke()) == null)
                ? this.activity.getDefaultViewModelCreationExtras() : creationExtras;
    }
}

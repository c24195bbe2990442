/*
 * Supplies CreationExtras when a ViewModel is created. It uses the wrapped callback's result when
 * there is one, and otherwise the activity's default extras.
 */
package com.bralerix.wallpaper.custom;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 provider;
    final ComponentActivity activity;

    public CreationExtrasProvider(Function0 callback, ComponentActivity componentActivity) {
        super(0);
        this.provider = callback;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 callback = this.provider;
        CreationExtras creationExtras;
        // This falls back when the callback is null or returns null. The save activity passes
        // null, so it always gets the activity's default extras.
        return (callback == null || (creationExtras = (CreationExtras) callback.invoke()) == null)
                ? this.activity.getDefaultViewModelCreationExtras() : creationExtras;
    }
}

/*
 * Kotlin zero-argument function object that builds a default Gson; its INSTANCE backs the lazy
 * Gson in GravityWallpaperStore.
 */
package com.bralerix.gravitywallpaper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class GsonProvider extends Lambda<Gson> implements Function0<Gson> {
    @Override
    public Gson invoke() {
        return new GsonBuilder().create();
    }

    public static final GsonProvider INSTANCE = new GsonProvider();

    GsonProvider() {
        super(0);
    }
}

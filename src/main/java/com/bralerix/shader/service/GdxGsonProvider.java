/*
 * Lazy initializer that builds a default Gson; GdxWallpaperService's lazy holder runs it once, on
 * first use.
 */
package com.bralerix.shader.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class GdxGsonProvider extends Lambda implements Function0 {
    public static final GdxGsonProvider INSTANCE = new GdxGsonProvider();

    public final Gson invoke() {
        return new GsonBuilder().create();
    }

    GdxGsonProvider() {
        super(0);
    }
}

/*
 * Lazy initializer returning a default Gson, run once by ParallaxStore's lazy holder on first
 * access.
 */
package com.bralerix.shader.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class ParallaxGsonProvider extends Lambda implements Function0 {
    public static final ParallaxGsonProvider INSTANCE = new ParallaxGsonProvider();

    public final Gson invoke() {
        return new GsonBuilder().create();
    }

    ParallaxGsonProvider() {
        super(0);
    }
}

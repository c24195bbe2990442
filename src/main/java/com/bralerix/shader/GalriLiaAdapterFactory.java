/*
 * Shared no-argument function that builds a new GalriLiaAdapter on every call. Wrapped in a lazy
 * holder, it yields one adapter per holder.
 */
package com.bralerix.shader;

import galrilia.GalriLiaAdapter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class GalriLiaAdapterFactory extends Lambda implements Function0 {
    public static final GalriLiaAdapterFactory INSTANCE = new GalriLiaAdapterFactory();

    @Override
    public final GalriLiaAdapter invoke() {
        return new GalriLiaAdapter();
    }

    GalriLiaAdapterFactory() {
        super(0);
    }

}

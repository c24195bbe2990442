/*
 * Stateless factory shared through one instance; each invoke builds a new WallpaperCardAdapter,
 * which seeds the fragment's lazy adapter field.
 */
package app.base;

import app.adapter.WallpaperCardAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultAdapterFactory extends Lambda implements Function0 {
    public static final DefaultAdapterFactory instance = new DefaultAdapterFactory();

    DefaultAdapterFactory() {
        super(0);
    }

    @Override
    public final WallpaperCardAdapter invoke() {
        return new WallpaperCardAdapter();
    }
}

/*
 * Supplies a fresh WallpaperAdapter on every call, and the shared INSTANCE acts as the factory
 * behind a lazily built adapter.
 */
package phoneshow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import preview.WallpaperAdapter;

final class AdapterProvider extends Lambda implements Function0 {

    public static final AdapterProvider INSTANCE = new AdapterProvider();

    AdapterProvider() {
        super(0);
    }

    @Override
    public final WallpaperAdapter invoke() {
        return new WallpaperAdapter();
    }
}

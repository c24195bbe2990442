/*
 * Fills in default arguments for WallpaperApi.getWallpapers before calling it, in the way Kotlin
 * does for functions with defaults.
 */
package wallpaper;

import kotlin.coroutines.Continuation;

public abstract class WallpaperApiDefaults {
    static {
        WallpaperApi.Companion companion = WallpaperApi.companion;
    }

    public static Object getWallpapers$default(WallpaperApi api, int offset, int fetchSize, Continuation continuation, int mask, Object handler) {

        // A non-null handler marks a super call, which is not supported here, so the method throws
        // instead of calling the API.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWallpapers");
        } else {
            // Bit 0 selects the default offset, bit 1 the default fetch size
            if ((mask & 1) != 0) {
                offset = 0;
            }

            if ((mask & 2) != 0) {
                fetchSize = 20;
            }

            return api.getWallpapers(offset, fetchSize, continuation);
        }
    }
}

/*
 * Static defaults that LedEffect implementations delegate to: a state hash, a key hash, an 80
 * duration and a not-running flag.
 */
package app.led;

import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import kotlin.jvm.internal.Intrinsics;

public abstract class LedEffectUtil {

    // Combines the drawable state with the given bounds into a cache key.
    public static int computeStateHash(LedEffect effect, Drawable drawable, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        int result = 1;
        int[] state = drawable.getState();
        Intrinsics.checkNotNullExpressionValue(state, "getState(...)");
        for (int it : state) {
            result = (result * 31) + it;
        }
        // Bounds are folded in after the state, e.g. an empty state with bounds 0,0,10,10 steps
        // through 31, 961, 29801 and ends at 923841, and large values wrap on int overflow.
        return (((((((result * 31) + left) * 31) + top) * 31) + right) * 31) + bottom;
    }

    public static int computeKeyHash(LedEffect effect, KeyboardKey key, Drawable drawable, int x, int y) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        // Seeds with 31 plus the key's hash, the same as folding the key into an initial 1. It
        // then adds the state entries in order and the x and y offsets, so the same key at another
        // position usually hashes differently.
        int result = key.hashCode() + 31;
        int[] state = drawable.getState();
        Intrinsics.checkNotNullExpressionValue(state, "getState(...)");
        for (int it : state) {
            result = (result * 31) + it;
        }
        return (((result * 31) + x) * 31) + y;
    }

    public static int getDefaultDuration(LedEffect effect) {
        return 80;
    }

    public static boolean isRunningDefault(LedEffect effect) {
        return false;
    }
}

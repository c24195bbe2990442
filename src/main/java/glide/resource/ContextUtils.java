package glide.resource;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * What the device and its settings ask of image loading: no transitions when the user has turned
 * system animations off, no memory cache on a low-memory device, and the night mode.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** True when the system animator duration scale is 0 (animations turned off). */
    public static boolean isAnimationOff(Context context) {
        if (context == null) {
            return false;
        }
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale == 0f;
    }

    public static boolean isAnimationDisabled(Context context) {
        return isAnimationOff(context);
    }

    public static boolean shouldUseNoTransition(Context context) {
        return isAnimationOff(context);
    }

    public static boolean shouldSkipTransition(Context context) {
        return isAnimationOff(context);
    }

    /** True on a device the system counts as low on memory. */
    public static boolean isLiteMode(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean shouldSkipCache(Context context) {
        return isLiteMode(context);
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}

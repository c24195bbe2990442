package utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Resource helpers for the keyboard: device-specific values picked from override arrays, and
 * keyboard widths.
 */
public final class ResourceUtils {
    /** Build fields an override entry may name, as "KEY=value" pairs. */
    public static final Object[] BUILD_KEYS_AND_VALUES = {
            "HARDWARE", Build.HARDWARE,
            "MODEL", Build.MODEL,
            "BRAND", Build.BRAND,
            "MANUFACTURER", Build.MANUFACTURER
    };
    public static final HashMap<String, String> sBuildKeyValues = new HashMap<>();
    public static final String sBuildKeyValuesDebugString;
    public static final HashMap<String, String> sDeviceOverrideValueMap = new HashMap<>();

    static {
        StringBuilder debug = new StringBuilder();
        for (int i = 0; i < BUILD_KEYS_AND_VALUES.length; i += 2) {
            String key = (String) BUILD_KEYS_AND_VALUES[i];
            String value = String.valueOf(BUILD_KEYS_AND_VALUES[i + 1]);
            sBuildKeyValues.put(key, value);
            debug.append('[').append(key).append('=').append(value).append(']');
        }
        sBuildKeyValuesDebugString = debug.toString();
    }

    private ResourceUtils() {
    }

    /**
     * The value of the override array for this device. Entries read "KEY=regex[,KEY=regex]:value"
     * and the first whose conditions all match this build wins; an entry without ':' is the
     * default. The answer is cached per array name.
     */
    public static String getDeviceOverrideValue(Resources res, int overrideResId) {
        String key = res.getResourceEntryName(overrideResId);
        synchronized (sDeviceOverrideValueMap) {
            if (sDeviceOverrideValueMap.containsKey(key)) {
                return sDeviceOverrideValueMap.get(key);
            }
        }
        String[] entries = res.getStringArray(overrideResId);
        String found = null;
        String defaultValue = null;
        for (String entry : entries) {
            int colon = entry.lastIndexOf(':');
            if (colon < 0) {
                if (defaultValue == null) {
                    defaultValue = entry;
                }
                continue;
            }
            if (found == null && matches(entry.substring(0, colon))) {
                found = entry.substring(colon + 1);
            }
        }
        String value = found != null ? found : defaultValue;
        synchronized (sDeviceOverrideValueMap) {
            sDeviceOverrideValueMap.put(key, value);
        }
        return value;
    }

    private static boolean matches(String conditions) {
        for (String condition : conditions.split(",")) {
            int equals = condition.indexOf('=');
            if (equals < 0) {
                return false;
            }
            String actual = sBuildKeyValues.get(condition.substring(0, equals));
            if (actual == null || !actual.matches(condition.substring(equals + 1))) {
                return false;
            }
        }
        return true;
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(android.content.Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The widest the keyboard may be: the screen's width. */
    public static int getMaxKeyboardWidth(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDefaultKeyboardWidth(Resources res) {
        return getMaxKeyboardWidth(res);
    }

    /** A fraction attribute (base 1), or the default when the attributes lack it. */
    public static float getFraction(TypedArray a, int index, float defValue) {
        return a.hasValue(index) ? a.getFraction(index, 1, 1, defValue) : defValue;
    }

}

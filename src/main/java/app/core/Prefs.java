package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.application.AppContext;

import java.util.Set;

/**
 * Per-item state kept apart from the settings: unlock marks ("icon_unlock" + name), per-wallpaper
 * counters and the live shader's choice, in a preferences file of their own so that they can be
 * listed and migrated as a whole.
 */
public final class Prefs {
    private static final String FILE = "item_prefs";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /** Stores value under key (an unlock mark: IconUnlockViewModel.readUnlockPref) and hands it back. */
    public static boolean readBoolean(String key, boolean value) {
        putBoolean(key, value);
        return value;
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static String[] getAllKeys() {
        Set<String> keys = prefs().getAll().keySet();
        return keys.toArray(new String[0]);
    }
}

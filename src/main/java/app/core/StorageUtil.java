package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralerix.application.AppContext;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's preferences: the default SharedPreferences of the application, the same file the
 * keyboard settings use.
 */
public final class StorageUtil {
    private static final Gson GSON = new Gson();
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private StorageUtil() {
    }

    private static SharedPreferences prefs() {
        return prefs(AppContext.getInstance().getContext());
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean2(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Writes every entry in one edit, each under the type of its value. */
    @SuppressWarnings("unchecked")
    public static void putAll(Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object v = entry.getValue();
            String key = entry.getKey();
            if (v == null) {
                editor.remove(key);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            } else if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (Float) v);
            } else if (v instanceof Set) {
                editor.putStringSet(key, (Set<String>) v);
            } else {
                editor.putString(key, v.toString());
            }
        }
        editor.apply();
    }

    /** Reads a list stored as a JSON array by {@link #saveList}; empty when none is stored. */
    public static <T> List<T> loadList(Class<T> type, String key) {
        List<T> list = new ArrayList<>();
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, type));
            }
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
        return list;
    }

    public static <T> void saveList(List<T> list, Class<T> type, String key) {
        putString(key, GSON.toJson(list));
    }

    public static <T> void saveListAsync(List<T> list, Class<T> type, String key) {
        final List<T> copy = new ArrayList<>(list);
        WRITER.execute(() -> saveList(copy, type, key));
    }
}

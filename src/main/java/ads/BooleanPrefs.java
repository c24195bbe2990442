/*
 * Boolean flags kept in Prefs under a key joined as title_name, so title "ad" and name "shown"
 * give "ad_shown"; getBoolean reads with false as the default.
 */
package ads;

import app.core.Prefs;

/**
 * Boolean flags stored under "title_name" keys.
 */
public final class BooleanPrefs {
    public final static BooleanPrefs instance = new BooleanPrefs();
    public final static BooleanPrefs INSTANCE = instance;

    private BooleanPrefs() {
    }

    public final boolean getBoolean(String title, String name) {
        String key = title + "_" + name;
        return Prefs.getBoolean(key, false);
    }

    /**
     * Writes defaultValue under the key and returns it, without reading what was stored before.
     */
    public final boolean getBooleanWithDefault(String title, String name, boolean defaultValue) {
        String key = title + "_" + name;
        Prefs.putBoolean(key, defaultValue);
        return defaultValue;
    }

    public final void putBoolean(String title, String name, boolean value) {
        getBooleanWithDefault(title, name, value);
    }
}

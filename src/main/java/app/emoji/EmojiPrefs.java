/*
 * Keeps two emoji preferences in static fields backed by StorageUtil: whether the user has
 * entered, and an egg show count. load fills them from storage, markEntered sets and saves the
 * entered flag, and reset clears both in memory and in storage with a single putAll.
 */
package app.emoji;

import java.util.HashMap;
import java.util.Map;

import app.core.StorageUtil;

public class EmojiPrefs {
    /**
     * Once true, load skips storage, so eggShowCount keeps whatever value it already holds in
     * memory.
     */
    private static boolean hasEntered;
    private static int eggShowCount;

    // Reads from storage again on every call until the user has entered once.
    public static void load() {
        if (hasEntered) {
            return;
        }
        hasEntered = StorageUtil.getBoolean2("pref_emoji_has_entered");
        eggShowCount = StorageUtil.getInt("pref_emoji_egg_show_count");
    }

    public static void reset() {
        hasEntered = false;

        Map<String, Object> prefs = new HashMap<>();
        prefs.put("pref_emoji_has_entered", Boolean.FALSE);
        eggShowCount = 0;
        prefs.put("pref_emoji_egg_show_count", eggShowCount);
        StorageUtil.putAll(prefs);
    }

    public static void markEntered() {
        hasEntered = true;
        StorageUtil.putBoolean("pref_emoji_has_entered", true);
    }
}

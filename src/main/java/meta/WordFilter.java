package meta;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.core.StorageUtil;

/**
 * The feature names turned on for this user ("dynamic_key", "ab_dictionary"...), stored as a
 * comma-separated list under "pref_word_filter". A name not listed is off.
 */
public final class WordFilter {
    private static final String PREF_ALLOWED = "pref_word_filter";
    private static final WordFilter INSTANCE = new WordFilter();

    private WordFilter() {
    }

    public static WordFilter getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String name) {
        String stored = StorageUtil.getString(PREF_ALLOWED, "");
        if (TextUtils.isEmpty(stored)) {
            return false;
        }
        Set<String> allowed = new HashSet<>();
        for (String entry : stored.split(",")) {
            allowed.add(entry.trim().toLowerCase());
        }
        return allowed.contains(name);
    }
}

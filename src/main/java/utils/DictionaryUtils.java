package utils;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Checks over all the dictionaries of a locale.
 */
public final class DictionaryUtils {
    private DictionaryUtils() {
    }

    /** The loaded dictionary types, sorted and joined: "history,main,user". */
    public static String buildCacheKey(Map<String, Dictionary> dictionaries) {
        return String.join(",", new TreeSet<>(dictionaries.keySet()));
    }

    /**
     * Whether a dictionary other than the blocking one knows the word (as typed or in lower case);
     * with checkBlacklist, a blocked word is never valid.
     */
    public static boolean isValidWord(String word, Locale locale, Map<String, Dictionary> dictionaries,
                                      boolean checkBlacklist) {
        if (word == null || word.isEmpty()) {
            return false;
        }
        String lower = word.toLowerCase(locale);
        Dictionary blocking = dictionaries.get("blocking");
        if (checkBlacklist && blocking != null && (blocking.isValidWord(word) || blocking.isValidWord(lower))) {
            return false;
        }
        for (Map.Entry<String, Dictionary> entry : dictionaries.entrySet()) {
            if (!"blocking".equals(entry.getKey())
                    && (entry.getValue().isValidWord(word) || entry.getValue().isValidWord(lower))) {
                return true;
            }
        }
        return false;
    }
}

package util;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.util.Locale;

import suggestion.SuggestionResults.SuggestedWord;

/**
 * The auto-correction rule: whether a suggestion may replace the typed word, and whether the
 * engines explain their choices in the log.
 */
public final class DebugSettings {
    private static volatile boolean verbose;

    private DebugSettings() {
    }

    public static void setVerbose(boolean enable) {
        verbose = enable;
    }

    /**
     * Whether the suggestion may replace the typed word: its normalised score, the word's
     * frequency (0 to 1) halved for each edit from the typed word, must reach the threshold of the
     * auto-correction setting. The typed word itself always qualifies. Offensive words are left
     * out by the lookups already (KeyboardLayout), so blockOffensive changes nothing here.
     */
    public static boolean isWordEligible(Context context, SuggestedWord word, String typed, float threshold,
                                         boolean blockOffensive, Locale locale) {
        if (word == null || typed == null || word.score < 0) {
            return false;
        }
        String candidate = word.word.toLowerCase(locale);
        String key = typed.toLowerCase(locale);
        if (candidate.equals(key)) {
            return true;
        }
        int edits = candidate.startsWith(key) ? candidate.length() - key.length() : ExpandableDictionary.editDistance(key, candidate);
        float normalised = (Math.max(word.confidence, 0) / (float) ExpandableDictionary.MAX_FREQUENCY) / (float) Math.pow(2, edits);
        return normalised >= threshold;
    }
}

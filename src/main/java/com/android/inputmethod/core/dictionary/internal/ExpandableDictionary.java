package com.android.inputmethod.core.dictionary.internal;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import input.ComposingInput;
import keyboard.KeyboardHandler;
import keyboardmodel.KeyboardLayout;
import suggestion.SuggestionResults.SuggestedWord;

/**
 * A word list held in memory (AOSP's ExpandableDictionary): words with a frequency from 0 to
 * 255. A lookup offers the words that complete what was typed and those within one or two edits
 * of it, scored by frequency and closeness.
 */
public class ExpandableDictionary extends Dictionary {
    public static final int MAX_FREQUENCY = 255;

    protected final Map<String, Integer> words = new ConcurrentHashMap<>();
    protected final Locale locale;
    protected volatile boolean loaded;

    protected ExpandableDictionary(String dictType, Locale locale) {
        super(dictType);
        this.locale = locale != null ? locale : Locale.ROOT;
    }

    /** Adds the word, or raises its frequency when it is known with a lower one. */
    public void addWord(String word, int frequency) {
        if (word == null || word.isEmpty()) {
            return;
        }
        int clamped = Math.max(0, Math.min(MAX_FREQUENCY, frequency));
        words.merge(word, clamped, Math::max);
    }

    /** Forgets the word. */
    public void removeWord(String word) {
        if (word != null) {
            words.remove(word);
        }
    }

    @Override
    public boolean isValidWord(String word) {
        return word != null && (words.containsKey(word) || words.containsKey(word.toLowerCase(locale)));
    }

    @Override
    public boolean isAvailable() {
        return loaded;
    }

    @Override
    public int getFrequency(String word) {
        if (word == null) {
            return -1;
        }
        Integer frequency = words.get(word);
        if (frequency == null) {
            frequency = words.get(word.toLowerCase(locale));
        }
        return frequency == null ? -1 : frequency;
    }

    @Override
    public ArrayList<SuggestedWord> getSuggestions(ComposingInput input, KeyboardHandler prevWords, long proximity,
                                                   KeyboardLayout layout, int maxResults, float weight,
                                                   float[] outWeights) {
        return lookUp(input.typedWord, maxResults > 0 ? maxResults : 18);
    }

    @Override
    public ArrayList<SuggestedWord> getSuggestions(WordComposer composer, String prevWord, ProximityInfo proximityInfo,
                                                   boolean blockOffensive, int[] prevWordCodes) {
        return lookUp(composer.getTypedWord(), 18);
    }

    /**
     * The best words for the typed text: score = frequency × 10000 divided by one plus three per
     * edit (corrections) or one plus the letters still to type (completions).
     */
    protected ArrayList<SuggestedWord> lookUp(String typed, int maxResults) {
        ArrayList<SuggestedWord> found = new ArrayList<>();
        if (typed == null || typed.isEmpty() || !loaded) {
            return found;
        }
        String key = typed.toLowerCase(locale);
        int maxEdits = key.length() <= 4 ? 1 : 2;
        for (Map.Entry<String, Integer> entry : words.entrySet()) {
            String word = entry.getKey();
            String lower = word.toLowerCase(locale);
            int frequency = entry.getValue();
            int base = (frequency + 1) * 10000;
            if (lower.equals(key)) {
                found.add(new SuggestedWord(word, "", base * 2, SuggestedWord.KIND_CORRECTION, this, -1, frequency));
            } else if (lower.startsWith(key)) {
                found.add(new SuggestedWord(word, "", base / (1 + lower.length() - key.length()),
                        SuggestedWord.KIND_COMPLETION, this, -1, frequency));
            } else if (Math.abs(lower.length() - key.length()) <= maxEdits) {
                int edits = editDistance(key, lower);
                if (edits <= maxEdits) {
                    found.add(new SuggestedWord(word, "", base / (1 + 3 * edits),
                            SuggestedWord.KIND_CORRECTION, this, -1, frequency));
                }
            }
        }
        SuggestedWord.sortSuggestions(found);
        for (SuggestedWord word : found) {
            word.flag = isDownloaded();
        }
        while (found.size() > maxResults) {
            found.remove(found.size() - 1);
        }
        return found;
    }

    /** Whether the words come from a dictionary downloaded from the server. */
    protected boolean isDownloaded() {
        return false;
    }

    /** Edits (insert, delete, replace, swap of two neighbours) from one text to the other. */
    public static int editDistance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[a.length()][b.length()];
    }
}

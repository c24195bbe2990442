package com.android.inputmethod.latin;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.dictionary.DictionaryFacilitator;
import dictcandidates.DictionaryCandidates;
import keyboard.KeyboardHandler;
import suggestion.SuggestionResults.SuggestedWord;

/**
 * The text patterns of the third engine and its lookups in the language model. URL_PATTERNS and
 * EMAIL_PATTERNS are the per-language patterns of text that takes no suggestions (a web address,
 * an e-mail address), WORD_PATTERNS the pattern of a word; NUMBER_PATTERN matches a number and
 * PUNCTUATION_PATTERN the punctuation that stands apart from words.
 */
public class SuggestionHelper {
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+([.,][0-9]+)*");
    public static final Map<String, Pattern> WORD_PATTERNS = new HashMap<>();
    public static final Pattern PUNCTUATION_PATTERN = Pattern.compile("[,.!?;:\"()\\[\\]{}]");
    public static final Map<String, Pattern> URL_PATTERNS = new HashMap<>();
    public static final Map<String, Pattern> EMAIL_PATTERNS = new HashMap<>();

    static {
        WORD_PATTERNS.put("", Pattern.compile("[\\p{L}\\p{M}']+"));
        URL_PATTERNS.put("", Pattern.compile("(?s).*(https?://|www\\.)\\S*"));
        EMAIL_PATTERNS.put("", Pattern.compile("(?s).*\\S+@\\S*"));
    }

    /** The language's pattern of the table, or the table's default one. */
    public static Object patternFor(Map<String, Pattern> table, Locale locale) {
        Pattern pattern = locale == null ? null : table.get(locale.getLanguage());
        return pattern != null ? pattern : table.get("");
    }

    /** The model's words for the word typed after the context, with the context's last word. */
    public KeyboardHandler getSuggestions(Context context, LanguageModel model, String contextText, String typed, boolean nearStart,
                             DictionaryFacilitator facilitator, Locale locale) {
        ArrayList<SuggestedWord> words = model.predict(typed, 18);
        String[] parts = contextText.isEmpty() ? new String[0] : contextText.split("\\s+");
        CharSequence[] prevWords = parts.length == 0 ? new CharSequence[0]
                : new CharSequence[]{parts[parts.length - 1]};
        return new KeyboardHandler(prevWords, words);
    }

    /**
     * The model's spelling candidates for the typed word: reliable when the best one is a single
     * edit away, with no say on committing.
     */
    public DictionaryCandidates getSpellingCandidates(Context context, LanguageModel model, String contextText, String typed, boolean nearStart,
                                  DictionaryFacilitator facilitator, Locale locale) {
        ArrayList<SuggestedWord> words = model.predict(typed, 18);
        boolean exact = !typed.isEmpty() && model.isValidWord(typed);
        boolean reliable = !words.isEmpty() && !typed.isEmpty()
                && com.android.inputmethod.core.dictionary.internal.ExpandableDictionary.editDistance(
                typed.toLowerCase(locale), words.get(0).word.toLowerCase(locale)) <= 1;
        return new DictionaryCandidates(words, exact, reliable, null);
    }
}

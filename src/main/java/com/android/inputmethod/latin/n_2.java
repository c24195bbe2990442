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
 * The text patterns of the third engine and its lookups in the language model. m and n are the
 * per-language patterns of text that takes no suggestions (a web address, an e-mail address), j
 * the pattern of a word; i matches a number and k the punctuation that stands apart from words.
 */
public class n_2 {
    public static final Pattern i = Pattern.compile("[0-9]+([.,][0-9]+)*");
    public static final Map<String, Pattern> j = new HashMap<>();
    public static final Pattern k = Pattern.compile("[,.!?;:\"()\\[\\]{}]");
    public static final Map<String, Pattern> m = new HashMap<>();
    public static final Map<String, Pattern> n = new HashMap<>();

    static {
        j.put("", Pattern.compile("[\\p{L}\\p{M}']+"));
        m.put("", Pattern.compile("(?s).*(https?://|www\\.)\\S*"));
        n.put("", Pattern.compile("(?s).*\\S+@\\S*"));
    }

    /** The language's pattern of the table, or the table's default one. */
    public static Object f(Map<String, Pattern> table, Locale locale) {
        Pattern pattern = locale == null ? null : table.get(locale.getLanguage());
        return pattern != null ? pattern : table.get("");
    }

    /** The model's words for the word typed after the context, with the context's last word. */
    public KeyboardHandler a(Context context, LanguageModel model, String contextText, String typed, boolean nearStart,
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
    public DictionaryCandidates c(Context context, LanguageModel model, String contextText, String typed, boolean nearStart,
                                  DictionaryFacilitator facilitator, Locale locale) {
        ArrayList<SuggestedWord> words = model.predict(typed, 18);
        boolean exact = !typed.isEmpty() && model.isValidWord(typed);
        boolean reliable = !words.isEmpty() && !typed.isEmpty()
                && com.android.inputmethod.core.dictionary.internal.ExpandableDictionary.editDistance(
                typed.toLowerCase(locale), words.get(0).word.toLowerCase(locale)) <= 1;
        return new DictionaryCandidates(words, exact, reliable, null);
    }
}

package com.android.inputmethod.latin;

import com.android.inputmethod.core.dictionary.internal.WordListDictionary;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import suggestion.SuggestionResults.SuggestedWord;

/**
 * The language model of the third engine, read from the locale's dictionary file: it completes
 * and corrects the typed word, and with nothing typed predicts the most frequent words.
 */
public class LanguageModel extends WordListDictionary {
    public LanguageModel(String path, Locale locale) {
        super(path, locale);
    }

    /** Frees the model. */
    public void release() {
        words.clear();
        loaded = false;
    }

    /** The best words for the typed text, or the most frequent ones when nothing is typed. */
    public ArrayList<SuggestedWord> predict(String typed, int maxResults) {
        if (typed != null && !typed.isEmpty()) {
            return lookUp(typed, maxResults);
        }
        ArrayList<SuggestedWord> found = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : words.entrySet()) {
            found.add(new SuggestedWord(entry.getKey(), "", (entry.getValue() + 1) * 100,
                    8, this, -1, entry.getValue()));
        }
        SuggestedWord.sortSuggestions(found);
        return new ArrayList<>(found.subList(0, Math.min(maxResults, found.size())));
    }
}

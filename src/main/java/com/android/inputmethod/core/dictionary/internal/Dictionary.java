package com.android.inputmethod.core.dictionary.internal;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;

import java.util.ArrayList;

import input.ComposingInput;
import keyboard.KeyboardHandler;
import keyboardmodel.KeyboardLayout;
import suggestion.SuggestionResults.SuggestedWord;

/**
 * A source of words for suggestions, named by its type ("main", "hot", "user", "hardcoded"...).
 * Suggestions record the dictionary they came from; the hard-coded ones stand for words that do
 * not come from a word list: the suggested punctuation, the typed word, the suggestions an editor
 * keeps on a word it resumes, the words an application hands in.
 */
public abstract class Dictionary {
    public static final Dictionary DICTIONARY_HARDCODED = new NamedSource("hardcoded");
    public static final Dictionary DICTIONARY_USER_TYPED = new NamedSource("user_typed");
    public static final Dictionary DICTIONARY_RESUMED = new NamedSource("resumed");
    public static final Dictionary DICTIONARY_APPLICATION_DEFINED = new NamedSource("application_defined");

    public final String mDictType;

    protected Dictionary(String dictType) {
        mDictType = dictType;
    }

    public abstract boolean isValidWord(String word);

    /** Whether the words are loaded and can be looked up. */
    public boolean isAvailable() {
        return true;
    }

    /** The words for what was typed, best first; null when this source has no word list. */
    public ArrayList<SuggestedWord> getSuggestions(ComposingInput input, KeyboardHandler prevWords, long proximity,
                                                   KeyboardLayout layout, int maxResults, float weight,
                                                   float[] outWeights) {
        return null;
    }

    /** The words for the composing word, best first; null when this source has no word list. */
    public ArrayList<SuggestedWord> getSuggestions(WordComposer composer, String prevWord, ProximityInfo proximityInfo,
                                                   boolean blockOffensive, int[] prevWordCodes) {
        return null;
    }

    /** The word's frequency (0 to 255), or -1 when it is not here. */
    public int getFrequency(String word) {
        return -1;
    }

    /** Whether a gesture may commit this word before the gesture ends. */
    public boolean shouldAutoCommit(SuggestedWord word) {
        return false;
    }

    /** Writes what was learned. */
    public void save() {
    }

    public void close() {
    }

    private static final class NamedSource extends Dictionary {
        NamedSource(String type) {
            super(type);
        }

        @Override
        public boolean isValidWord(String word) {
            return false;
        }
    }
}

package com.android.inputmethod.core.dictionary.internal;

/**
 * A source of words for suggestions, named by its type ("main", "hot", "user", "hardcoded"...).
 * Suggestions record the dictionary they came from; the hard-coded one stands for words that the
 * keyboard lists itself, such as the suggested punctuation.
 */
public abstract class Dictionary {
    public static final Dictionary DICTIONARY_HARDCODED = new Dictionary("hardcoded") {
        @Override
        public boolean isValidWord(String word) {
            return false;
        }
    };

    public final String mDictType;

    protected Dictionary(String dictType) {
        mDictType = dictType;
    }

    public abstract boolean isValidWord(String word);
}

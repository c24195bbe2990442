package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import app.dictionary.DictionaryManager;
import model.DictFile;

/**
 * Creates the main dictionary of a locale from the word list that the dictionary manager has
 * extracted for it (AOSP's DictionaryFactory).
 */
public final class DictionaryFactory {
    private DictionaryFactory() {
    }

    /** The locale's main dictionary, or null when none is installed or it cannot be read. */
    public static WordListDictionary createMainDictionary(Context context, Locale locale, boolean useFullEditDistance) {
        List<DictFile> files = DictionaryManager.getInstance(context).getDictionaryFiles(locale);
        if (files.isEmpty()) {
            return null;
        }
        WordListDictionary dictionary = new WordListDictionary(files.get(0).path, locale);
        return dictionary.isAvailable() ? dictionary : null;
    }
}

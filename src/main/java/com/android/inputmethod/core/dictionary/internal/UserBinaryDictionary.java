package com.android.inputmethod.core.dictionary.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary;

import imeutils.DefaultLocales;

import java.util.Locale;

/**
 * The words the user added to the system's personal dictionary for this language (AOSP's
 * UserBinaryDictionary).
 */
public class UserBinaryDictionary extends ExpandableDictionary {
    private final Context context;
    private final String localeTag;

    public UserBinaryDictionary(Context context, String localeTag) {
        this(context, DefaultLocales.fromString(localeTag), localeTag);
    }

    public UserBinaryDictionary(Context context, Locale locale) {
        this(context, locale, locale.toString());
    }

    private UserBinaryDictionary(Context context, Locale locale, String localeTag) {
        super("user", locale);
        this.context = context.getApplicationContext();
        this.localeTag = localeTag;
        load();
    }

    private void load() {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(UserDictionary.Words.CONTENT_URI,
                new String[]{UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY},
                UserDictionary.Words.LOCALE + " IS NULL OR " + UserDictionary.Words.LOCALE + "=?",
                new String[]{localeTag}, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    addWord(cursor.getString(0), cursor.getInt(1));
                }
            }
            loaded = true;
        } catch (RuntimeException e) {
            // No personal dictionary on this device: the list stays empty and unavailable.
            loaded = false;
        }
    }

    /** Replaces a word the user edited by the new one, in the list and in the personal dictionary. */
    public void replaceWord(String oldWord, String newWord) {
        int frequency = Math.max(getFrequency(oldWord), 128);
        removeWord(oldWord);
        addWord(newWord, frequency);
        try {
            if (oldWord != null) {
                context.getContentResolver().delete(UserDictionary.Words.CONTENT_URI,
                        UserDictionary.Words.WORD + "=?", new String[]{oldWord});
            }
            if (newWord != null) {
                UserDictionary.Words.addWord(context, newWord, frequency, null, locale);
            }
        } catch (RuntimeException ignored) {
            // The personal dictionary went away: the change stays in this list only.
        }
    }
}

package dictstore;

import android.content.Context;

import java.util.Locale;

import keyboard.KeyboardHandler;

/**
 * The words the user typed and kept, which come back as suggestions.
 */
public class HistoryDictionary extends LearnedWords {
    public HistoryDictionary(Context context, Locale locale) {
        super(context, "history", locale);
    }

    /** Learns a committed word; an invalid word (not in any dictionary) is learned too. */
    public void addHistory(KeyboardHandler prevWords, String word, boolean isValid, int timestamp, int count) {
        learn(word, Math.max(1, count));
    }
}

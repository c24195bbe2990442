package dictstore;

import android.content.Context;

import java.util.Locale;

import keyboard.KeyboardHandler;

/**
 * The words the user undid after the keyboard put them in: they are not offered again.
 */
public class BlockingDictionary extends LearnedWords {
    public BlockingDictionary(Context context, Locale locale) {
        super(context, "blocking", locale);
    }

    public void addBlocking(KeyboardHandler prevWords, String word, boolean isValid, int timestamp, int count) {
        learn(word, Math.max(1, count));
    }
}

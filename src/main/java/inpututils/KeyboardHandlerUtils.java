package inpututils;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardHandler;

/**
 * Reads the context words from the text before the cursor (AOSP's PrevWordsInfoUtils).
 */
public final class KeyboardHandlerUtils {
    private static final int MAX_PREV_WORDS = 2;

    private KeyboardHandlerUtils() {
    }

    /**
     * The words before the n-th word back from the cursor (n = 1 when nothing is being composed,
     * 2 to skip the word being composed), nearest first. A sentence end before them gives the
     * sentence-start context.
     */
    public static KeyboardHandler fromPreviousWord(CharSequence textBefore, String separators, int n) {
        if (textBefore == null) {
            return KeyboardHandler.EMPTY;
        }
        List<String> words = new ArrayList<>();
        List<Character> endings = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        char ending = 0;
        // endings.get(k) is the sentence end (or 0) typed after words.get(k), words.get(0) being the nearest.
        for (int i = textBefore.length() - 1; i >= -1; i--) {
            char c = i >= 0 ? textBefore.charAt(i) : ' ';
            boolean separator = Character.isWhitespace(c) || (separators != null && separators.indexOf(c) >= 0);
            if (!separator) {
                word.insert(0, c);
                continue;
            }
            if (word.length() > 0) {
                words.add(word.toString());
                endings.add(ending);
                word.setLength(0);
                ending = 0;
            }
            if (c == '.' || c == '!' || c == '?') {
                ending = c;
            }
        }
        int first = n - 1;
        if (first > words.size()) {
            return KeyboardHandler.EMPTY;
        }
        // Nothing before, or a sentence end right after the first context word, starts a sentence.
        if (first == words.size() || endings.get(first) != 0) {
            return KeyboardHandler.DEFAULT;
        }
        List<CharSequence> context = new ArrayList<>();
        for (int i = first; i < words.size() && context.size() < MAX_PREV_WORDS; i++) {
            if (i > first && endings.get(i) != 0) {
                break;
            }
            context.add(words.get(i));
        }
        return new KeyboardHandler(context.toArray(new CharSequence[0]), false);
    }
}

package segmentation;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits Lao text, which has no spaces between words, into its words.
 */
public final class LaoSegmenter {
    private static final Locale LOCALE = new Locale("lo");

    private LaoSegmenter() {
    }

    public static List<String> segment(String text) {
        List<String> words = new ArrayList<>();
        BreakIterator iterator = BreakIterator.getWordInstance(LOCALE);
        iterator.setText(text);
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = text.substring(start, end);
            if (!word.trim().isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}

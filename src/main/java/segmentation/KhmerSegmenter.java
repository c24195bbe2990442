package segmentation;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splits Khmer text, which has no spaces between words, into its words.
 */
public final class KhmerSegmenter {
    private static final Locale LOCALE = new Locale("km");

    private KhmerSegmenter() {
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

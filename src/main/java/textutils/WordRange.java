package textutils;

import android.text.Spanned;
import android.text.style.SuggestionSpan;

/**
 * A word of the editor's text around the cursor: the text it was found in, where the word starts
 * and ends in it, and where the cursor is.
 */
public class WordRange {
    private final CharSequence text;
    public final CharSequence word;
    private final int start;
    private final int end;
    private final int cursor;

    public WordRange(CharSequence text, int start, int end, int cursor) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.word = text.subSequence(start, end);
    }

    public int getLength() {
        return end - start;
    }

    /** The number of chars of the word before the cursor. */
    public int getStart() {
        return cursor - start;
    }

    /** The number of chars of the word after the cursor. */
    public int getSpanLength() {
        return end - cursor;
    }

    /** The suggestion spans that cover exactly this word. */
    public SuggestionSpan[] getSpans() {
        if (!(text instanceof Spanned)) {
            return new SuggestionSpan[0];
        }
        Spanned spanned = (Spanned) text;
        SuggestionSpan[] spans = spanned.getSpans(start, end, SuggestionSpan.class);
        int count = 0;
        for (SuggestionSpan span : spans) {
            if (spanned.getSpanStart(span) == start && spanned.getSpanEnd(span) == end) {
                spans[count++] = span;
            }
        }
        return java.util.Arrays.copyOf(spans, count);
    }
}

package textutils;

import android.text.SpannableStringBuilder;

/**
 * Joins pieces of editor text, keeping their styles and spans.
 */
public final class Analytics {
    private Analytics() {
    }

    public static CharSequence concat(CharSequence first, CharSequence second) {
        SpannableStringBuilder joined = new SpannableStringBuilder(first);
        joined.append(second);
        return joined;
    }
}

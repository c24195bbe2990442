package util;

import java.util.Locale;

public final class StringCaser {
    private StringCaser() {
    }

    /** "hello" to "Hello": the first code point in title case, the rest unchanged. */
    public static String capitalizeFirst(String text, Locale locale) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        int first = text.codePointAt(0);
        int length = Character.charCount(first);
        String head = text.substring(0, length).toUpperCase(locale);
        if (head.length() == 1) {
            head = String.valueOf(Character.toTitleCase(head.charAt(0)));
        }
        return head + text.substring(length);
    }
}

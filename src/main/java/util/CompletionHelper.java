package util;

import java.util.Locale;

/**
 * Re-capitalises a selection each time shift is pressed on it (AOSP's RecapitalizeStatus): the
 * original text, then all lower case, then each word capitalised, then all upper case, and round
 * again. The selection is first trimmed of the separators at its ends.
 */
public class CompletionHelper {
    public static final int NOT_A_MODE = -1;
    private static final int ORIGINAL = 0;
    private static final int ALL_LOWER = 1;
    private static final int FIRST_LETTERS_UPPER = 2;
    private static final int ALL_UPPER = 3;

    private boolean active;
    private int start;
    private int end;
    private String original;
    private String result;
    private int mode;
    private Locale locale;
    private String separators;

    /** Takes the selection from start to end, holding text. */
    public void start(int start, int end, String text, Locale locale, String separators) {
        this.active = true;
        this.start = start;
        this.end = end;
        this.original = text;
        this.result = text;
        this.mode = ORIGINAL;
        this.locale = locale;
        this.separators = separators == null ? "" : separators;
    }

    /** Trims the separators from both ends of the selection. */
    public void refresh() {
        int head = 0;
        while (head < original.length() && isSeparator(original.charAt(head))) {
            head++;
        }
        int tail = original.length();
        while (tail > head && isSeparator(original.charAt(tail - 1))) {
            tail--;
        }
        start += head;
        end -= original.length() - tail;
        original = original.substring(head, tail);
        result = original;
    }

    /** Moves on to the next capitalisation; getResult gives the text in it. */
    public void finish() {
        do {
            mode = (mode + 1) % 4;
            result = apply(mode);
        } while (mode != ORIGINAL && result.equals(original));
    }

    private String apply(int target) {
        switch (target) {
            case ALL_LOWER:
                return original.toLowerCase(locale);
            case ALL_UPPER:
                return original.toUpperCase(locale);
            case FIRST_LETTERS_UPPER:
                StringBuilder builder = new StringBuilder(original.toLowerCase(locale));
                boolean wordStart = true;
                for (int i = 0; i < builder.length(); i++) {
                    char c = builder.charAt(i);
                    if (wordStart && Character.isLetter(c)) {
                        builder.setCharAt(i, Character.toTitleCase(c));
                    }
                    wordStart = Character.isWhitespace(c) || isSeparator(c);
                }
                return builder.toString();
            default:
                return original;
        }
    }

    private boolean isSeparator(char c) {
        return Character.isWhitespace(c) || separators.indexOf(c) >= 0;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return active;
    }

    /** Whether the selection is the one this helper holds. */
    public boolean covers(int selectionStart, int selectionEnd) {
        return active && start == selectionStart && end == selectionEnd;
    }

    public boolean matches(int selectionStart, int selectionEnd) {
        return covers(selectionStart, selectionEnd);
    }

    public int getStart() {
        return start;
    }

    /** The end of the selection once it holds the result. */
    public int getEnd() {
        return start + result.length();
    }

    public String getResult() {
        return result;
    }

    /** The current capitalisation, or NOT_A_MODE when no selection is held. */
    public int getIndex() {
        return active ? mode : NOT_A_MODE;
    }

    /** The cursor moved: the next shift starts from the new selection. */
    public void reset() {
        active = false;
    }

    /** Input ended: forget the selection. */
    public void clear() {
        active = false;
        original = null;
        result = null;
    }
}

package casing;

/**
 * Casing rules for words the keyboard learns.
 */
public final class CaseUtils {
    private CaseUtils() {
    }

    /**
     * Whether a word begun in this caps mode is learned in lower case: only the automatic shift
     * (sentence start) capitalised it, not the user.
     */
    public static boolean needsLowerCase(int capsMode) {
        return capsMode == 5;
    }
}

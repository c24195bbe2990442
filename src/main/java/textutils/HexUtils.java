package textutils;

/**
 * Code point helpers for key events.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}

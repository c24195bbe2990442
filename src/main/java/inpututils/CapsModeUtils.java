package inpututils;

import android.text.TextUtils;

/**
 * Which capitalisation the editor's text asks for at the cursor (AOSP's CapsModeUtils).
 */
public final class CapsModeUtils {
    private CapsModeUtils() {
    }

    /**
     * The caps modes of reqModes that apply after the text; hasSpaceBefore counts a space the
     * keyboard will insert before the next letter.
     */
    public static int getCapsMode(CharSequence text, int reqModes, boolean hasSpaceBefore) {
        CharSequence checked = hasSpaceBefore ? text + " " : text;
        return TextUtils.getCapsMode(checked, checked.length(), reqModes);
    }
}

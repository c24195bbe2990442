package app.core;

import android.graphics.Typeface;

/** Small checks shared by drawing and networking code. */
public final class MiscUtil {
    private static final float EPSILON = 1e-4f;

    private MiscUtil() {
    }

    public static boolean approxEquals(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** The face the styled keyboard uses in place of the default: medium sans-serif, same style. */
    public static Typeface defaultTypeface(Typeface typeface) {
        int style = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
        return Typeface.create("sans-serif-medium", style);
    }

    /** A value fit for an HTTP header: not empty, printable ASCII only. */
    public static boolean isValid(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }
}

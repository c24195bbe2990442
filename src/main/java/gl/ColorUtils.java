package gl;

import android.graphics.Color;

/** Colour strings as GL colour components. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * "#rrggbb" or "#aarrggbb" (or a colour name) as red, green and blue in 0..1; a string that is
     * no colour gives black.
     */
    public static float[] parseColor(String color) {
        int c;
        try {
            c = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException | StringIndexOutOfBoundsException e) {
            c = Color.BLACK;
        }
        return new float[]{Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f};
    }
}

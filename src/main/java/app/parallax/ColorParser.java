package app.parallax;

import android.graphics.Color;

/** Colour strings as the red, green and blue components (0..1) that glClearColor takes. */
public final class ColorParser {
    private ColorParser() {
    }

    /** A string that is no colour gives black. */
    public static float[] parse(String color) {
        int c;
        try {
            c = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException | StringIndexOutOfBoundsException e) {
            c = Color.BLACK;
        }
        return new float[]{Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f};
    }
}

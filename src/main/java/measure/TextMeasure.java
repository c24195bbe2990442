package measure;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text sizes for drawing key labels: the height and width of a reference character (as "M" or
 * "8") in a paint, and the width of a label or string.
 */
public final class TextMeasure {
    private static final Rect BOUNDS = new Rect();

    private TextMeasure() {
    }

    /** The height of the character's drawn bounds. */
    public static synchronized float getCharHeight(char[] referenceChar, Paint paint) {
        paint.getTextBounds(referenceChar, 0, 1, BOUNDS);
        return BOUNDS.height();
    }

    /** The width of the character's drawn bounds. */
    public static synchronized float getCharWidth(char[] referenceChar, Paint paint) {
        paint.getTextBounds(referenceChar, 0, 1, BOUNDS);
        return BOUNDS.width();
    }

    /** The width of the label's drawn bounds (without the paint's side bearings). */
    public static synchronized float getLabelWidth(String label, Paint paint) {
        if (label == null || label.isEmpty()) {
            return 0f;
        }
        paint.getTextBounds(label, 0, label.length(), BOUNDS);
        return BOUNDS.width();
    }

    /** The advance width of the string, as it takes up room on a line. */
    public static float getStringWidth(String string, Paint paint) {
        return string == null ? 0f : paint.measureText(string);
    }
}

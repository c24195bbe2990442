package text;

import android.graphics.Paint;

public final class TextFit {
    private TextFit() {
    }

    /** Whether text drawn with paint is no wider than width pixels. */
    public static boolean fits(int width, String text, Paint paint) {
        return text != null && paint.measureText(text) <= width;
    }
}

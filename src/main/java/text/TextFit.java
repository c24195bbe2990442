package text;

import android.graphics.Color;
import android.graphics.Paint;

public final class TextFit {
    private TextFit() {
    }

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Whether the text is non-empty and holds letters only. */
    public static boolean isLetters(String text) {
        return text != null && !text.isEmpty() && text.codePoints().allMatch(Character::isLetter);
    }

    /** Whether text drawn with paint is no wider than width pixels. */
    public static boolean fits(int width, String text, Paint paint) {
        return text != null && paint.measureText(text) <= width;
    }

    /** Colours the view's text, at the given opacity while the view is disabled. */
    public static void applyTextAlpha(android.widget.TextView view, int color, float disabledAlpha) {
        view.setTextColor(view.isEnabled() ? color
                : (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * disabledAlpha) << 24));
    }
}

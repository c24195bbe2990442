/*
 * Builds text marked as an auto-correction for the input method. The static block reads
 * SuggestionSpan's auto-correction flag by reflection once. createAutoCorrectionText wraps the
 * whole string in a SuggestionSpan carrying that flag. If the flag could not be read, it returns
 * the string unchanged.
 */
package app.compat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;

import java.lang.reflect.Field;

public abstract class AutoCorrectSpans {

    public static final Field   autoCorrectionField;
    public static final Integer autoCorrectionFlag;

    static {
        autoCorrectionField = CompatUtils.findField(
                SuggestionSpan.class,
                "FLAG_AUTO_CORRECTION");
        // A null target reads a static field, and the null default leaves the flag null when the
        // field is absent or unreadable.
        autoCorrectionFlag = (Integer) CompatUtils.getFieldValue(
                null,
                null,
                autoCorrectionField);
    }

    public static CharSequence createAutoCorrectionText(
            Context context,
            String text) {
        // Null or empty text returns the input as-is with no span.
        if (TextUtils.isEmpty(text) || autoCorrectionFlag == null) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        SuggestionSpan suggestionSpan = new SuggestionSpan(
                context,
                new String[0],
                autoCorrectionFlag);
        span.setSpan(
                suggestionSpan,
                0,
                text.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
        return span;
    }

}

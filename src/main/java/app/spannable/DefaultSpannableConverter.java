/*
 * Turns any item into plain, unstyled spannable text via toString; a null item throws
 * NullPointerException.
 */
package app.spannable;

import android.text.Spannable;
import android.text.SpannableString;

public class DefaultSpannableConverter implements SpannableConverter {
    @Override
    public Spannable toSpannable(Object item) {
        return new SpannableString(item.toString());
    }
}

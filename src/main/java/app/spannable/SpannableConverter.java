/*
 * Turns an arbitrary item object into Spannable text for display.
 */
package app.spannable;

import android.text.Spannable;

public interface SpannableConverter {
    Spannable toSpannable(Object item);
}

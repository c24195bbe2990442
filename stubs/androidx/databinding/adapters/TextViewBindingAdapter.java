// Stand-in: part of a small replacement for the data-binding runtime (androidx.databinding:
// databinding-adapters), which no registry serves here.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The binding adapter for android:text. */
public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so that a rebind keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(oldText) : sameChars(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    private static boolean sameChars(CharSequence a, CharSequence b) {
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}

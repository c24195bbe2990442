package app.compat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds a reference to the system {@link InputMethodManager} service.
 */
public final class InputMethodHolder {

    public final InputMethodManager inputMethodManager;

    public InputMethodHolder(Context context) {
        // Looked up once when the holder is built. Every later use shares this reference.
        inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

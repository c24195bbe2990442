package tracking;

import com.android.inputmethod.latin.ComposingBuffer;

import app.core.Logger;
import suggestion.SuggestionResults;

/**
 * Logs how each composed word ends: with the separator typed (4 space, others a symbol) and
 * whether the shown correction was taken.
 */
public final class KeyLogger {
    private static final KeyLogger INSTANCE = new KeyLogger();

    private KeyLogger() {
    }

    public static KeyLogger getInstance() {
        return INSTANCE;
    }

    public void log(boolean corrected, ComposingBuffer buffer, SuggestionResults suggestions, int separator) {
        Logger.log("KeyLogger", "word \"" + buffer.getText() + "\" ended by " + separator
                + (corrected ? ", corrected to " + buffer.getPrevious() : "")
                + ", " + (suggestions == null ? 0 : suggestions.size()) + " suggestions");
    }
}

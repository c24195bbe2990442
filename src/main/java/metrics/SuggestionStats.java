package metrics;

import com.android.inputmethod.latin.ComposingBuffer;

import app.core.Logger;
import suggestion.SuggestionResults;

/**
 * Logs how composed words were committed: by the reason code (5 a gesture started, 6 text was
 * inserted) with the suggestions shown at the time.
 */
public final class SuggestionStats {
    private static final SuggestionStats INSTANCE = new SuggestionStats();

    private SuggestionStats() {
    }

    public static SuggestionStats getInstance() {
        return INSTANCE;
    }

    /** A word of one letter (or the correction of it) was committed. */
    public void logCommitSingle(boolean corrected, ComposingBuffer buffer, SuggestionResults shown, int reason) {
        log("single", corrected, buffer, shown, reason);
    }

    /** A longer word was committed as typed; index is the suggestion picked, 0 for the typed word. */
    public void logCommitMulti(int index, boolean corrected, ComposingBuffer buffer, SuggestionResults shown,
                               int reason) {
        log("multi " + index, corrected, buffer, shown, reason);
    }

    private void log(String kind, boolean corrected, ComposingBuffer buffer, SuggestionResults shown, int reason) {
        Logger.log("SuggestionStats", kind + " commit \"" + buffer.getText() + "\" reason " + reason
                + (corrected ? " corrected" : "") + ", " + (shown == null ? 0 : shown.size()) + " shown");
    }
}

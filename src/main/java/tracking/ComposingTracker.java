package tracking;

import com.android.inputmethod.latin.ComposingResult;

import app.core.Logger;

/**
 * Logs deletes that follow a commit, which tell whether the committed word was wanted.
 */
public final class ComposingTracker {
    private ComposingTracker() {
    }

    public static void track(ComposingResult result) {
        if (result != null && result.isComplete()) {
            Logger.log("ComposingTracker", "delete after commit of \"" + result.word + "\" for \"" + result.next + "\"");
        }
    }
}

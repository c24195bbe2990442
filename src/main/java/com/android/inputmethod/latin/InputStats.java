package com.android.inputmethod.latin;

import android.os.SystemClock;

import app.core.Logger;
import suggestion.SuggestionResults;

/**
 * Counts what the user types and what the keyboard commits for it, and logs each step under the
 * "InputStats" tag.
 */
public final class InputStats {
    private static final String TAG = "InputStats";
    private static int keys;
    private static int spaces;
    private static int commits;
    private static int corrections;

    private InputStats() {
    }

    public static synchronized void logKey(int codePoint) {
        keys++;
        Logger.log(TAG, "key " + codePoint + " (" + keys + " keys)");
    }

    public static synchronized void logSpace() {
        spaces++;
        Logger.log(TAG, "space (" + spaces + ")");
    }

    public static void logCancel() {
        Logger.log(TAG, "commit without composing");
    }

    /** An auto-committed word was undone: the word, the one before it and the text put back. */
    public static void logCommit(String word, String previous, String restored) {
        Logger.log(TAG, "undo commit " + word + " after " + previous + " -> " + restored);
    }

    public static synchronized void logComposingEdit(String typed, String previous, String committed) {
        commits++;
        Logger.log(TAG, "commit " + committed + " for " + typed + " (was " + previous + "), " + commits + " commits");
    }

    public static synchronized void logCorrection() {
        corrections++;
        Logger.log(TAG, "correction (" + corrections + ")");
    }

    public static void logKeyEvent(ComposingBuffer buffer, SuggestionResults suggestions, int keyCode) {
        Logger.log(TAG, "delete " + keyCode + " composing \"" + buffer.getText() + "\" with "
                + (suggestions == null ? 0 : suggestions.size()) + " suggestions");
    }

    public static void logResult(long startTime) {
        Logger.log(TAG, "suggestions in " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    public static void logSuggestion(String word) {
        Logger.log(TAG, "resumed " + word);
    }
}

package com.android.inputmethod.latin;

/**
 * Shared values of the input chain.
 */
public final class LatinConstants {
    /** The composing result when no commit can be undone. */
    public static final ComposingResult DEFAULT_RESULT = ComposingResult.EMPTY;

    private LatinConstants() {
    }
}

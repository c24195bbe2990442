package com.android.inputmethod.latin;

import input.ComposingInput;

/**
 * The composing state a suggestion engine reads: the word being typed and how it was typed.
 */
public interface ComposingWord {
    /** Whether the word comes from a gesture (batch input). */
    boolean isBatchMode();

    /** A snapshot of the word for dictionary lookups. */
    ComposingInput getComposedDataSnapshot();

    /** Whether the cursor sits before the end of the composing word. */
    boolean isCursorFrontOrMiddleOfComposingWord();

    /** The typed word. */
    String getTypedWord();

    /** The number of code points typed. */
    int size();
}

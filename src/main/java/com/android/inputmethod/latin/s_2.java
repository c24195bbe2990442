package com.android.inputmethod.latin;

import input.ComposingInput;

/**
 * The composing state a suggestion engine reads: the word being typed and how it was typed.
 */
public interface s_2 {
    /** Whether the word comes from a gesture (batch input). */
    boolean a();

    /** A snapshot of the word for dictionary lookups. */
    ComposingInput b();

    /** Whether the cursor sits before the end of the composing word. */
    boolean c();

    /** The typed word. */
    String d();

    /** The number of code points typed. */
    int size();
}

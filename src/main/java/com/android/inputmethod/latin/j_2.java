package com.android.inputmethod.latin;

/**
 * The word last committed (AOSP's LastComposedWord), as the suggestion engines read it: c is the
 * committed word, the context for predicting the next one. i stands for "nothing committed".
 */
public class j_2 {
    /**
     * Built here as a ComposingResult so that ComposingResult.EMPTY is this same instance. A
     * ComposingResult is always loaded before this class is read, so the order of their static
     * initialisation is ComposingResult's.
     */
    public static final j_2 i = new ComposingResult(null, null, "", "", WordComposer.CAPS_MODE_OFF);

    public final String c;

    protected j_2(String committedWord) {
        this.c = committedWord;
    }
}

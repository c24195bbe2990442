package com.android.inputmethod.latin;

/**
 * The word last committed (AOSP's LastComposedWord), as the suggestion engines read it:
 * committedWord is the committed word, the context for predicting the next one.
 * NOT_A_COMPOSED_WORD stands for "nothing committed".
 */
public class LastComposedWord {
    /**
     * Built here as a ComposingResult so that ComposingResult.EMPTY is this same instance. A
     * ComposingResult is always loaded before this class is read, so the order of their static
     * initialisation is ComposingResult's.
     */
    public static final LastComposedWord NOT_A_COMPOSED_WORD = new ComposingResult(null, null, "", "", WordComposer.CAPS_MODE_OFF);

    public final String committedWord;

    protected LastComposedWord(String committedWord) {
        this.committedWord = committedWord;
    }
}

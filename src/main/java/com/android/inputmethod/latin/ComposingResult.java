package com.android.inputmethod.latin;

import android.text.TextUtils;

/**
 * A word just committed from the composing buffer: the word before it, the typed text it
 * replaced, the committed word and the separator typed after it. While active, a delete undoes
 * the commit and puts the typed text back.
 */
public class ComposingResult extends LastComposedWord {
    public static final ComposingResult EMPTY = (ComposingResult) LastComposedWord.NOT_A_COMPOSED_WORD;

    /** The word before the committed one, or null. */
    public final String previous;
    /** The text that was typed, which an undo composes again. */
    public final String next;
    /** The committed word. */
    public final String word;
    /** The separator committed after the word. */
    public final String trailing;
    /** The caps mode when the word started. */
    public final int original;
    private boolean active = true;

    public ComposingResult(String previous, String next, String word, String trailing, int original) {
        super(word);
        this.previous = previous;
        this.next = next;
        this.word = word;
        this.trailing = trailing == null ? "" : trailing;
        this.original = original;
    }

    /** Whether a delete may still undo this commit. */
    public boolean isComplete() {
        return active && !TextUtils.isEmpty(word) && !TextUtils.equals(word, next);
    }

    /** Another key followed the commit: it can no longer be undone. */
    public void apply() {
        active = false;
    }
}

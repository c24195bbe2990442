package com.android.inputmethod.latin;

import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import suggestion.Candidate;

/**
 * The composing buffer of the input chain: the word being typed, with the auto-correction
 * offered for it and the gesture that typed it, if any.
 */
public class ComposingBuffer extends WordComposer {
    private String secondary;
    private Candidate gesture;

    public boolean hasContent() {
        return isComposingWord();
    }

    public boolean isComposing() {
        return isComposingWord();
    }

    /** Whether the word comes from a gesture, which a delete removes whole. */
    public boolean isEmpty() {
        return isBatchMode();
    }

    /** Whether the cursor moved before the end of the word, so it must be committed first. */
    public boolean isCommitPending() {
        return isCursorFrontOrMiddleOfComposingWord();
    }

    public String getText() {
        return getTypedWord();
    }

    /** The auto-correction for the typed word, or null. */
    public String getPrevious() {
        return secondary;
    }

    public void setSecondary(String word) {
        secondary = word;
    }

    public boolean isCapitalized() {
        return isFirstCharCapitalized() || wasShiftedNoLock();
    }

    public boolean isAllCaps() {
        return isAllUpperCase() || getCapitalizedMode() == CAPS_MODE_MANUAL_SHIFT_LOCKED || getCapitalizedMode() == CAPS_MODE_AUTO_SHIFT_LOCKED;
    }

    public void clear() {
        resetWord();
        secondary = null;
        gesture = null;
    }

    /** Deletes the last code point typed. */
    public void reset() {
        deleteLast();
    }

    /** Remembers a gesture word the user just deleted, so it is not offered first again. */
    public void resetTo(String rejected) {
        rejectedBatchSuggestion = rejected;
    }

    public void setCapsMode(int mode) {
        capitalizedMode = mode;
    }

    public void setMode(int mode) {
        capitalizedMode = mode;
    }

    /** Puts the cursor this many code points into the word. */
    public void setCursorOffset(int offset) {
        cursorPosition = offset;
    }

    /** Moves the cursor by delta; true while it stays inside the word. */
    public boolean canMove(int delta) {
        cursorPosition += delta;
        return cursorPosition >= 0 && cursorPosition <= size();
    }

    public void appendChar(int codePoint, int x, int y) {
        add(codePoint, x, y);
    }

    /** The gesture being typed. */
    public void setSuggestion(Candidate candidate) {
        gesture = candidate;
        batchMode = true;
    }

    /** Takes the word a gesture typed. */
    public void setWord(String word) {
        Candidate current = gesture;
        clear();
        gesture = current;
        if (word != null) {
            word.codePoints().forEach(c -> add(c, -1, -1));
        }
        batchMode = true;
    }

    /** Takes up a word of the editor again, with each letter at its key's centre. */
    public void setText(CharSequence text, Keyboard keyboard) {
        clear();
        if (text != null) {
            text.codePoints().forEach(c -> {
                KeyboardKey key = keyboard != null ? keyboard.getKeyById(c) : null;
                add(c, key != null ? key.getX() + key.getWidth() / 2 : -1,
                        key != null ? key.getY() + key.getHeight() / 2 : -1);
            });
        }
        resumed = true;
    }

    /** Commits the word: returns what an undo needs and empties the buffer. */
    public ComposingResult compose(int commitType, String committed, String separator, String previousWord) {
        ComposingResult result = new ComposingResult(previousWord, getText(), committed, separator, getCapitalizedMode());
        clear();
        return result;
    }
}

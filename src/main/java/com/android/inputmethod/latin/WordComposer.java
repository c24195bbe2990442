package com.android.inputmethod.latin;

import input.ComposingInput;

/**
 * The word being composed (AOSP's WordComposer): the typed code points with their touch
 * coordinates, the caps mode at its start, and how its letters were typed.
 */
public class WordComposer implements ComposingWord {
    /** Caps modes, as the keyboard reports them when the word starts. */
    public static final int CAPS_MODE_OFF = 0;
    public static final int CAPS_MODE_MANUAL_SHIFTED = 1;
    public static final int CAPS_MODE_MANUAL_SHIFT_LOCKED = 3;
    public static final int CAPS_MODE_AUTO_SHIFTED = 5;
    public static final int CAPS_MODE_AUTO_SHIFT_LOCKED = 7;

    protected final StringBuilder typedWord;
    protected int[] xCoordinates;
    protected int[] yCoordinates;
    protected int capsCount;
    protected int digitsCount;
    protected int trailingQuotesCount;
    protected int capitalizedMode;
    protected boolean batchMode;
    protected boolean resumed;
    protected boolean firstCharCapitalized;
    /** Code points from the start of the word to the cursor. */
    protected int cursorPosition;
    protected String rejectedBatchSuggestion;

    public WordComposer() {
        typedWord = new StringBuilder();
        xCoordinates = new int[48];
        yCoordinates = new int[48];
    }

    public WordComposer(WordComposer source) {
        typedWord = new StringBuilder(source.typedWord);
        xCoordinates = source.xCoordinates.clone();
        yCoordinates = source.yCoordinates.clone();
        capsCount = source.capsCount;
        digitsCount = source.digitsCount;
        trailingQuotesCount = source.trailingQuotesCount;
        capitalizedMode = source.capitalizedMode;
        batchMode = source.batchMode;
        resumed = source.resumed;
        firstCharCapitalized = source.firstCharCapitalized;
        cursorPosition = source.cursorPosition;
        rejectedBatchSuggestion = source.rejectedBatchSuggestion;
    }

    /** Forgets the word. */
    protected void resetWord() {
        typedWord.setLength(0);
        capsCount = 0;
        digitsCount = 0;
        trailingQuotesCount = 0;
        batchMode = false;
        resumed = false;
        firstCharCapitalized = false;
        cursorPosition = 0;
        rejectedBatchSuggestion = null;
    }

    /** Adds a code point typed at (x, y). */
    protected void add(int codePoint, int x, int y) {
        int index = size();
        if (index >= xCoordinates.length) {
            xCoordinates = java.util.Arrays.copyOf(xCoordinates, index * 2);
            yCoordinates = java.util.Arrays.copyOf(yCoordinates, index * 2);
        }
        xCoordinates[index] = x;
        yCoordinates[index] = y;
        typedWord.appendCodePoint(codePoint);
        cursorPosition = size();
        if (index == 0) {
            firstCharCapitalized = Character.isUpperCase(codePoint);
        }
        if (Character.isUpperCase(codePoint)) {
            capsCount++;
        }
        if (Character.isDigit(codePoint)) {
            digitsCount++;
        }
        trailingQuotesCount = codePoint == '\'' ? trailingQuotesCount + 1 : 0;
    }

    /** Deletes the last code point typed. */
    public void deleteLast() {
        int length = typedWord.length();
        if (length == 0) {
            return;
        }
        int codePoint = typedWord.codePointBefore(length);
        typedWord.setLength(length - Character.charCount(codePoint));
        if (Character.isUpperCase(codePoint)) {
            capsCount--;
        }
        if (Character.isDigit(codePoint)) {
            digitsCount--;
        }
        if (typedWord.length() == 0) {
            resetWord();
            return;
        }
        if (trailingQuotesCount > 0) {
            trailingQuotesCount--;
        } else {
            // Count the quotes that end the remaining word again.
            for (int i = typedWord.length() - 1; i >= 0 && typedWord.charAt(i) == '\''; i--) {
                trailingQuotesCount++;
            }
        }
        cursorPosition = size();
    }

    @Override
    public boolean isBatchMode() {
        return batchMode;
    }

    @Override
    public ComposingInput getComposedDataSnapshot() {
        return new ComposingInput(typedWord.toString(), batchMode);
    }

    @Override
    public boolean isCursorFrontOrMiddleOfComposingWord() {
        return cursorPosition < size();
    }

    @Override
    public String getTypedWord() {
        return typedWord.toString();
    }

    @Override
    public int size() {
        // counted on one copy: the input thread asks while the keyboard's thread may shorten the word
        String word = typedWord.toString();
        return word.codePointCount(0, word.length());
    }

    /** Whether the keyboard was shifted (not locked) when the word started. */
    public boolean wasShiftedNoLock() {
        return capitalizedMode == CAPS_MODE_MANUAL_SHIFTED || capitalizedMode == CAPS_MODE_AUTO_SHIFTED;
    }

    /** The caps mode when the word started. */
    public int getCapitalizedMode() {
        return capitalizedMode;
    }

    /** Whether every letter was typed in capitals (more than one). */
    public boolean isAllUpperCase() {
        return capsCount > 1 && capsCount == size();
    }

    /** The gesture word the user rejected by deleting it, or null. */
    public String getRejectedBatchModeSuggestion() {
        return rejectedBatchSuggestion;
    }

    /** The number of single quotes that end the word. */
    public int trailingSingleQuotesCount() {
        return trailingQuotesCount;
    }

    /** Whether the first letter was typed in capitals. */
    public boolean isFirstCharCapitalized() {
        return firstCharCapitalized;
    }

    /** Whether a word is being composed. */
    public boolean isComposingWord() {
        return size() > 0;
    }

    /** Whether the word holds digits. */
    public boolean hasDigits() {
        return digitsCount > 0;
    }

    /** Whether most of the word is in capitals. */
    public boolean isMostlyCaps() {
        return capsCount > 1;
    }

    /** Whether the word was taken up again from the text after the cursor moved into it. */
    public boolean isResumed() {
        return resumed;
    }
}

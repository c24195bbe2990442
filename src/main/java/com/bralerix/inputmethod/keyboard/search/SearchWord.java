package com.bralerix.inputmethod.keyboard.search;

/** A word listed under the keyboard search bar: type 1 is the user's history, 0 a hot word. */
public class SearchWord {
    public static final int TYPE_HOT = 0;
    public static final int TYPE_HISTORY = 1;

    private final String word;
    private final int type;

    public SearchWord(String word, int type) {
        this.word = word;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public int getType() {
        return type;
    }
}

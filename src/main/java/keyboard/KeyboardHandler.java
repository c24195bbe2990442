package keyboard;

import android.text.TextUtils;

import java.util.ArrayList;

import suggestion.SuggestionResults;

/**
 * The words before the one being typed, nearest first, which dictionaries use as context. A
 * language model that answered for this context also keeps its words here.
 */
public class KeyboardHandler {
    /** What the text at the cursor is: a word, a number, something else, or nothing (prediction). */
    public enum ComposingState {
        IsComposingWord, IsPredict, IsComposingDigit, IsComposingUnknown
    }

    /** No context: nothing to read before the cursor. */
    public static final KeyboardHandler EMPTY = new KeyboardHandler(new CharSequence[0], false);
    /** No suggestions wanted here, as inside a URL or an e-mail address. */
    public static final KeyboardHandler NONE = new KeyboardHandler(new CharSequence[0], false);
    /** The start of a sentence. */
    public static final KeyboardHandler DEFAULT = new KeyboardHandler(new CharSequence[0], true);

    private final CharSequence[] prevWords;
    private final boolean active;
    private final ArrayList<SuggestionResults.SuggestedWord> results = new ArrayList<>();
    private ComposingState composingState = ComposingState.IsComposingWord;

    public KeyboardHandler(CharSequence[] prevWords, boolean active) {
        this.prevWords = prevWords;
        this.active = active;
    }

    public KeyboardHandler(CharSequence[] prevWords, ArrayList<SuggestionResults.SuggestedWord> results) {
        this(prevWords, true);
        if (results != null) {
            this.results.addAll(results);
        }
    }

    /** The context for input mode 0 (plain text) at the start of a field: a sentence start. */
    public static KeyboardHandler forMode(int mode) {
        return mode == 0 ? DEFAULT : EMPTY;
    }

    /** The n-th word before the cursor, 1 being the nearest; null when there is none. */
    public CharSequence getPrevWord(int n) {
        return n >= 1 && n <= prevWords.length ? prevWords[n - 1] : null;
    }

    /** Whether a sentence starts here or words stand before the cursor. */
    public boolean isActive() {
        return active || (prevWords.length > 0 && !TextUtils.isEmpty(prevWords[0]));
    }

    public boolean hasResults() {
        return !results.isEmpty();
    }

    public ArrayList<SuggestionResults.SuggestedWord> getResults() {
        return results;
    }

    public void setComposingState(ComposingState state) {
        composingState = state;
    }

    /** Whether the words are predictions for the next word rather than for the one typed. */
    public boolean getSettings() {
        return composingState == ComposingState.IsPredict;
    }
}

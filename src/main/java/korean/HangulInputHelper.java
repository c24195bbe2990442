package korean;

import android.view.inputmethod.InputConnection;

/**
 * Follows the Hangul syllable being composed in the editor for the Korean layouts: when the
 * cursor leaves the composing region, the syllable is finished where it stands.
 */
public final class HangulInputHelper {
    private static final HangulInputHelper INSTANCE = new HangulInputHelper();

    private int composingStart = -1;
    private int composingEnd = -1;

    private HangulInputHelper() {
    }

    public static HangulInputHelper getInstance() {
        return INSTANCE;
    }

    public void onStartInput() {
        reset();
    }

    /** Forgets the syllable being composed. */
    public void reset() {
        composingStart = -1;
        composingEnd = -1;
    }

    /**
     * Keeps the composing region the editor reports; a cursor moved outside it finishes the
     * syllable.
     */
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd, InputConnection connection) {
        boolean composing = candidatesStart >= 0 && candidatesEnd > candidatesStart;
        if (composing && (newSelStart != newSelEnd || newSelEnd < candidatesStart || newSelEnd > candidatesEnd)) {
            if (connection != null) {
                connection.finishComposingText();
            }
            reset();
            return;
        }
        composingStart = composing ? candidatesStart : -1;
        composingEnd = composing ? candidatesEnd : -1;
    }
}

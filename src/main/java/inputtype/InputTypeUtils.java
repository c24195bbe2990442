package inputtype;

import android.view.inputmethod.EditorInfo;

/** Reads what an editor asks of the keyboard. */
public final class InputTypeUtils {
    private InputTypeUtils() {
    }

    /**
     * The action the editor gives its enter key: none when it asks for no enter action, else the
     * action bits of its IME options (for example EditorInfo.IME_ACTION_SEARCH, 3).
     */
    public static int getImeAction(EditorInfo editorInfo) {
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        }
        return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
    }
}

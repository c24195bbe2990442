package layout;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import app.view.KeyDrawState;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of a keyboard row by row, in layout order.
 */
public class KeyboardDefinition {
    public final List<List<KeyboardKey>> rows = new ArrayList<>();
    /** The icons of the keys; null until the keyboard is built. */
    public KeyDrawState drawState;
}

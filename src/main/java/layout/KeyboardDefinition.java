package layout;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of a keyboard row by row, in layout order.
 */
public class KeyboardDefinition {
    public final List<List<KeyboardKey>> rows = new ArrayList<>();
}

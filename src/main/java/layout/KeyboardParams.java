package layout;

import com.bralerix.inputmethod.keyboard.KeyContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What a Keyboard is built from: sizes, keys and the proximity grid. Filled by KeyboardRefresher.
 */
public class KeyboardParams {
    public KeyContext id;
    public int visibleWidth;
    public int height;
    public int width;
    public int paddingLeft;
    public int paddingTop;
    public int gridHeight;
    public int gridWidth;
    public int keyWidthPx;
    public int keyHeightPx;
    public KeyboardLayout layout;
    public int mostCommonKeyWidth;
    public int mostCommonKeyHeight;
    public final Set<KeyboardKey> keys = new LinkedHashSet<>();
    public final ArrayList<KeyboardKey> cachedKeys = new ArrayList<>();
    public final ArrayList<KeyboardKey> shiftedKeys = new ArrayList<>();
    public KeyboardDefinition definition;
    public int proximityGridWidth = 32;
    public int proximityGridHeight = 16;
    /** Per-row touch offsets (x, y, radius triples); null for none. */
    public float[] touchPositionCorrection;
    public boolean touchEnabled = true;
}

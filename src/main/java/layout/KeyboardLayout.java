package layout;

/**
 * The layout resource a keyboard was built from, with its row count.
 */
public class KeyboardLayout {
    public final int xmlResId;
    public final int rowCount;

    public KeyboardLayout(int xmlResId, int rowCount) {
        this.xmlResId = xmlResId;
        this.rowCount = rowCount;
    }
}

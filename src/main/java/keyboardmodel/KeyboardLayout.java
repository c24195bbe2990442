package keyboardmodel;

/**
 * What a lookup needs of the keyboard's state: whether offensive words are left out and the codes
 * of the word before the cursor.
 */
public class KeyboardLayout {
    public final boolean blockOffensive;
    public final int[] codes;
    /** Whether a new word starts, with no code typed yet. */
    public final boolean isNewWord;

    public KeyboardLayout(boolean blockOffensive, int[] codes) {
        this.blockOffensive = blockOffensive;
        this.codes = codes;
        this.isNewWord = codes == null || codes.length == 0;
    }
}

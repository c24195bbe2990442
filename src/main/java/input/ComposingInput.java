package input;

/**
 * What a dictionary lookup reads of the word being composed: the typed text and whether it came
 * from a gesture (batch input) rather than single taps.
 */
public class ComposingInput {
    public final String typedWord;
    public final boolean isBatchInput;

    public ComposingInput(String typedWord, boolean isBatchInput) {
        this.typedWord = typedWord;
        this.isBatchInput = isBatchInput;
    }
}

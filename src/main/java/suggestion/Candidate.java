package suggestion;

/**
 * A gesture (batch) input in progress: the text its picked suggestions have committed so far.
 */
public class Candidate {
    private final StringBuilder committed = new StringBuilder();

    public void appendText(String text) {
        if (text != null) {
            committed.append(text);
        }
    }

    public String getCommittedText() {
        return committed.toString();
    }
}

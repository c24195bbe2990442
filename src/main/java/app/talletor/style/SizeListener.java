package app.talletor.style;

/**
 * Interface for listening to text size changes
 */
public interface SizeListener {
    /**
     * Receives an int progress value; converting it to a text size is left to the implementer.
     */
    void onSizeChanged(int progress);
}

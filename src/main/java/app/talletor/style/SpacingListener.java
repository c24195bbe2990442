package app.talletor.style;

/**
 * Interface for listening to spacing changes
 */
public interface SpacingListener {
    /**
     * Spacing is delivered as a float value, not as int progress.
     */
    void onSpacingChanged(float spacing);
}

package suggestion;

/**
 * Receives the suggestions computed for one request.
 */
public interface ResultCallback {
    void onResult(Object result, boolean autoCommit);
}

package app.model2;

/**
 * Gives the tag that the typed text currently ends with; popup results for another tag are dropped.
 */
public interface TagMatcher {

    String currentTag();
}

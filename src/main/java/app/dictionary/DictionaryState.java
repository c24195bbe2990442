/*
 * Carries a dictionary type and whether it is available, as posted on the event bus.
 */
package app.dictionary;

public class DictionaryState {
    public final String word;
    public final boolean available;

    public DictionaryState(final String word, final boolean available) {
        this.word = word;
        this.available = available;
    }
}

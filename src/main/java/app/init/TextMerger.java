/*
 * Combines two strings by passing both straight to TextJoiner.join.
 */
package app.init;

public abstract class TextMerger {

    public static String merge(String source, String extra) {
        return TextJoiner.join(source, extra);
    }
}

/*
 * Forwards both strings to StringEncoder.encode and returns its result unchanged.
 */
package app.ads.sdk;

public abstract class StringHelper {
    public static String encode(final String first, String second) {
        return StringEncoder.encode(first, second);
    }
}

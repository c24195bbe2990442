/*
 * Takes the file name from a URL: the text after the last slash, cut at the first question mark.
 * For a/b.png?s=1 that is b.png; a trailing slash gives an empty name, and null or empty input
 * gives the current milliseconds.
 */
package app.util2;

public abstract class UrlUtils {

    public static final String fileNameFromUrl(String url) {
        if (url != null && url.length() != 0) {
            String fName = url;
            int index = url.lastIndexOf('/');
            if (index != -1) {
                fName = url.substring(index + 1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fName, "substring(...)");
            }
            index = fName.indexOf('?');
            if (index != -1) {
                fName = fName.substring(0, index);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fName, "substring(...)");
            }
            return fName;
        }
        return String.valueOf(System.currentTimeMillis());
    }
}

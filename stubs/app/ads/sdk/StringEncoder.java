// Stand-in for the internals of the Open Measurement SDK (Fyber's OMID build, here under app.ads.sdk),
// which no registry serves here: SdkInitializer starts them; they measure no ad.
package app.ads.sdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Puts the measurement script into an ad's HTML: after its first html or head tag, else before it all. */
final class StringEncoder {
    private static final Pattern OPENING = Pattern.compile("<(head|html)(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

    private StringEncoder() {
    }

    static String encode(String script, String html) {
        if (html == null) {
            return null;
        }
        String tag = "<script type=\"text/javascript\">" + script + "</script>";
        Matcher matcher = OPENING.matcher(html);
        if (matcher.find()) {
            return html.substring(0, matcher.end()) + tag + html.substring(matcher.end());
        }
        return tag + html;
    }
}

/*
 * Consent request under the slot name GDPR_UNDER_13 that overrides its path as "/opengdpr"; each
 * callback it creates counts a response as handled only when the status code is 200.
 */
package consent;

public class GdprUnder13Request extends SlotIdEntity {
    private static final TagLogger log = TagLogger.forName(GdprUnder13Request.class.getSimpleName());

    public class Under13Callback implements ConsentRequest.Callback {
        @Override
        public boolean onResponse(Job job, int statusCode, String response) {
            // Any status other than 200 gives false; the job and the response body are not read.
            return statusCode == 200;
        }
    }

    GdprUnder13Request(long value) {
        super("GDPR_UNDER_13", value);
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    @Override
    public ConsentRequest.Callback createCallback() {
        return new Under13Callback();
    }
}

/*
 * Consent request under the slot name GDPR_CONSENT that overrides its path as "/opengdpr"; each
 * callback it creates counts a response as handled only when the status code is 200.
 */
package consent;

public class GdprConsentRequest extends SlotIdEntity {
    private static final TagLogger log = TagLogger.forName(GdprConsentRequest.class.getSimpleName());

    public class ConsentCallback implements ConsentRequest.Callback {
        @Override
        public boolean onResponse(Job job, int statusCode, String response) {
            // Any status other than 200 gives false; the job and the response body are not read.
            return statusCode == 200;
        }
    }

    GdprConsentRequest(long value) {
        super("GDPR_CONSENT", value);
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    @Override
    public ConsentRequest.Callback createCallback() {
        return new ConsentCallback();
    }
}

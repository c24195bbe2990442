/*
 * Contract for a consent request: its endpoint path, which jobs it applies to, and a callback for
 * the response.
 */
package consent;

public interface ConsentRequest {

    public interface Callback {
        boolean onResponse(Job job, int statusCode, String response);
    }

    Callback createCallback();

    String getPath();

    boolean isEligible(Job job);
}

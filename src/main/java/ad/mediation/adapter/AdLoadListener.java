/*
 * Callback for a load outcome: a success flag plus a message.
 */
package ad.mediation.adapter;

public interface AdLoadListener {
    void onResult(boolean success, String message);
}

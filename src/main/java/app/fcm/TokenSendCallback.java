/*
 * Receives an upload task's outcome, success or failure, with the token sent.
 */
package app.fcm;

public interface TokenSendCallback {
    void onTokenSendFailed(FcmTokenUploadTask task, String token);

    void onTokenSent(FcmTokenUploadTask task, String token);
}

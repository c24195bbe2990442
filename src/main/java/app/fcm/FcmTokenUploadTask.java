/*
 * Uploads a push token to the server on a background thread and reports the outcome on the main
 * thread. doInBackground hands off to sendToken, which runs Companion.postTokenWithRetry: up to
 * three blocking calls in a row, stopping at the first response below 300. It then logs a
 * send_fcm_token analytics event with the timing, the attempt count and any failure details.
 * onPostExecute passes the Boolean to notifyResult, which calls onTokenSent or onTokenSendFailed
 * on the callback; the callback is held only weakly, so if it has been collected by then nobody is
 * told.
 */
package app.fcm;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import ads.AnalyticsLogger;

import app.api.ApiDefaults;
import app.api.NetworkModule;
import app.api.StickerApi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.ResultData;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class FcmTokenUploadTask extends AsyncTask {
    /**
     * Holds the upload logic; sendToken calls it with this task's token.
     */
    public static final Companion companion = new Companion(null);
    private static final String tag;
    private static final int maxRetries;
    private final String token;
    /**
     * Weak so a pending task does not keep the callback alive; a cleared reference silently drops
     * the result.
     */
    private final WeakReference<TokenSendCallback> callbackRef;

    /**
     * The params are ignored; the token comes from the constructor.
     */
    protected Boolean sendToken(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return companion.postTokenWithRetry(this.token);
    }

    protected void notifyResult(Boolean result) {
        super.onPostExecute(result);
        TokenSendCallback it;
        // A null result counts as failure, since only Boolean.TRUE matches.
        if (Intrinsics.areEqual(result, Boolean.TRUE)) {
            it = this.callbackRef.get();
            if (it != null) {
                it.onTokenSent(this, this.token);
            }
        } else {
            it = this.callbackRef.get();
            if (it != null) {
                it.onTokenSendFailed(this, this.token);
            }
        }
    }

    public FcmTokenUploadTask(String mToken, TokenSendCallback callback) {
        super();
        Intrinsics.checkNotNullParameter(mToken, "mToken");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.token = mToken;
        this.callbackRef = new WeakReference<>(callback);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The delayed runnable calls this on the handler's thread ten seconds after the upload,
         * logging the same bundle again under the same event name.
         */
        private static final void reportBundle(Bundle $bundle) {
            Intrinsics.checkNotNullParameter($bundle, "$bundle");

            AnalyticsLogger.getInstance().logEventWithBundle("send_fcm_token", $bundle, 2);
        }

        public final boolean postTokenWithRetry(String token) {
            Intrinsics.checkNotNullParameter(token, "token");

            Bundle params = new Bundle();
            boolean requestResult = false;
            long requestStart = SystemClock.elapsedRealtime();
            Response response = null;
            String errorMessage = "";
            // After the loop testCount is 3 when all attempts fail, or the zero-based index of the
            // attempt that succeeded.
            int testCount = 0;

            // Starts at 200 so it never reads as an HTTP error until an attempt sets it; -1 marks
            // a network failure.
            int statusCode;
            // Posts the token, retrying until it succeeds or the retry limit is reached
            for (statusCode = 200; testCount < FcmTokenUploadTask.getMaxRetries(); ++testCount) {
                if (Logger.isLoggable(FcmTokenUploadTask.getTag())) {
                    String string = String.format("The NO.%1$s time to post fcmId to server begins", Arrays.copyOf(new Object[]{String.valueOf(testCount)}, 1));
                    Intrinsics.checkNotNullExpressionValue(string, "format(...)");

                    Log.v(FcmTokenUploadTask.getTag(), string);
                }

                // Attempts follow each other with no delay between them; each one times itself
                // from here.
                long startTimeTest = SystemClock.elapsedRealtime();
                StickerApi api = NetworkModule.INSTANCE.getApiService();
                Intrinsics.checkNotNullExpressionValue(api, "<get-kikaApi>(...)");
                // A Retrofit Call can be executed only once, so every attempt builds a fresh one.
                Call call = ApiDefaults.updateFcmToken$default(api, token, null, 2, null);

                try {
                    // execute blocks until the server answers, which is why this runs from
                    // doInBackground.
                    response = call.execute();
                } catch (Exception ip) {
                    String string = String.format("The NO.%1$s time to post fcmId to server has network error", Arrays.copyOf(new Object[]{String.valueOf(testCount)}, 1));
                    Intrinsics.checkNotNullExpressionValue(string, "format(...)");
                    Logger.error(FcmTokenUploadTask.getTag(), string, ip, false);
                    statusCode = -1;
                    errorMessage = "network error";
                    // Clearing the response stops a failed response from the previous attempt
                    // being read again below.
                    response = null;
                }

                if (response != null) {
                    statusCode = response.code();
                    // Any code under 300 counts as success, e.g. 200 or 204; anything higher
                    // collects an error message and the loop tries again.
                    if (statusCode < 300) {
                        requestResult = true;
                    } else {
                        // For error codes Retrofit normally leaves body() null, so the errorBody
                        // branch usually supplies the message.
                        ResultData resultData = (ResultData) response.body();
                        if (resultData != null) {
                            errorMessage = resultData.errorMsg;
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMsg");
                        } else {
                            // A missing error body fails checkNotNull and non-JSON text fails the
                            // parser; both land in the catch and give "Unknown", as does JSON
                            // without errorMsg.
                            try {
                                ResponseBody responseBody = response.errorBody();
                                Intrinsics.checkNotNull(responseBody);
                                String body = responseBody.string();
                                JSONObject json = new JSONObject(body);
                                errorMessage = json.optString("errorMsg", "Unknown");
                                Intrinsics.checkNotNullExpressionValue(errorMessage, "optString(...)");
                            } catch (Exception ip) {
                                errorMessage = "Unknown";
                            }
                        }
                    }
                }

                // This attempt's time only; the total across attempts is measured after the loop.
                long cost = SystemClock.elapsedRealtime() - startTimeTest;
                if (requestResult) {
                    if (Logger.isLoggable(FcmTokenUploadTask.getTag())) {
                        String string = String.format("The NO.%1$s time to post fcmId to server ends;%n cost %2$sms", Arrays.copyOf(new Object[]{String.valueOf(testCount), String.valueOf(cost)}, 2));
                        Intrinsics.checkNotNullExpressionValue(string, "format(...)");
                        Log.v(FcmTokenUploadTask.getTag(), string);
                    }
                    // Breaking here skips the ++testCount, which the retry_count arithmetic below
                    // relies on.
                    break;
                }

                if (Logger.isLoggable(FcmTokenUploadTask.getTag())) {
                    String string = String.format("The NO.%1$s time to post fcmId to server fails;%n cost %2$sms, error_code %3$s, error_message %4$s", Arrays.copyOf(new Object[]{String.valueOf(testCount), String.valueOf(cost), String.valueOf(statusCode), errorMessage}, 4));
                    Intrinsics.checkNotNullExpressionValue(string, "format(...)");
                    Log.v(FcmTokenUploadTask.getTag(), string);
                }
            }

            // Total time from before the first attempt, e.g. three attempts of 400 ms each give
            // about 1200 ms.
            long cost = SystemClock.elapsedRealtime() - requestStart;
            if (Logger.isLoggable(FcmTokenUploadTask.getTag())) {
                String string = String.format("Send fcm Token to server ends:%n\t result is %1$s, cost %2$sms, request %3$s times", Arrays.copyOf(new Object[]{String.valueOf(requestResult), String.valueOf(cost), String.valueOf(testCount)}, 3));
                Intrinsics.checkNotNullExpressionValue(string, "format(...)");
                Log.v(FcmTokenUploadTask.getTag(), string);
            }

            // Attempts after the first: a success breaks out before testCount counts its attempt,
            // so success on the first attempt records "0" and three failures record "2".
            params.putString("retry_count", String.valueOf(requestResult ? testCount : testCount - 1));
            params.putLong("time", cost);
            params.putString("result", String.valueOf(requestResult));
            // Failure details go only with failed uploads; a network error leaves statusCode at
            // -1, so only the "network error" message is added.
            if (!requestResult) {
                if (statusCode >= 300) {
                    params.putString("response_code", String.valueOf(statusCode));
                }

                // An HTTP error whose errorMsg is empty adds no error_message.
                if (!TextUtils.isEmpty(errorMessage)) {
                    params.putString("error_message", errorMessage);
                }
            }

            AnalyticsLogger.getInstance().logEventWithBundle("send_fcm_token", params, 2);
            // Reports the same event again after a delay
            AppContext.getInstance().getHandler().postDelayed(() -> reportBundle(params), 10000L);
            return requestResult;
        }
    }

    static {
        String str = Logger.tag("FCM");
        Intrinsics.checkNotNullExpressionValue(str, "tag(...)");
        tag = str;
        maxRetries = 3;
    }

    /**
     * Bridges the raw AsyncTask entry point to the typed sendToken on the worker thread.
     */
    @Override
    public Object doInBackground(Object[] vararg) {
        return this.sendToken((Void[]) vararg);
    }

    /**
     * Runs on the main thread, so the callback methods are called there.
     */
    @Override
    public void onPostExecute(Object result) {
        this.notifyResult((Boolean) result);
    }

    public static final int getMaxRetries() {
        return maxRetries;
    }

    public static final String getTag() {
        return tag;
    }
}

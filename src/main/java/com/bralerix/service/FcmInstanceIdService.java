/*
 * Receives Firebase Cloud Messaging callbacks: when a new token arrives it is read again from
 * FirebaseMessaging and uploaded, and incoming data messages go to PushMsgManager. An upload that
 * fails is handed to a WorkManager job that is both tagged and uniquely named "fcm_token_job".
 * That job runs FirebaseWorker with the token after a 600 second delay, once a network connection
 * is available. onCreate stores the application context in AppContext, which the WorkManager calls
 * read later.
 */
package com.bralerix.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bralerix.application.AppContext;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ads.AnalyticsLogger;

import app.core.Logger;

import app.fcm.FcmTokenUploadTask;

import push.PushMsgManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FcmInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = Logger.buildTag("FCM");

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored, not the service, so the reference stays valid after
        // this service is destroyed.
        if (this.getBaseContext() != null) {
            AppContext.getInstance().setContext(this.getApplicationContext());
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token argument is used only when reading the token again fails. Otherwise the token
        // is read again from FirebaseMessaging and handled in handleTokenResult.
        super.onNewToken(token);

        // Pending retries from an earlier token are cancelled before the new token is fetched.
        WorkManager.getInstance(AppContext.getInstance().getContext()).cancelAllWorkByTag("fcm_token_job");

        // getToken is asynchronous, and the listener runs once the task has finished, whether it
        // succeeded or failed.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        handleTokenResult(task);
                    } else {
                        scheduleTokenJob(token);
                    }
                });
    }

    /**
     * A message's data hand on the fields of PushMsgManager.registerPushMsg: "payload" is the
     * message's JSON text (its fields under "data"), with "action" and "extra" beside it.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();
        // A message with no data entries registers nothing, and any missing key reaches
        // registerPushMsg as null.
        if (!data.isEmpty()) {
            PushMsgManager.getInstance().registerPushMsg(data.get("action"), data.get("extra"), data.get("payload"));
        }
    }

    private void handleTokenResult(Task<String> task) {
        String token = task.getResult();
        if (Logger.isVerboseLoggable(TAG)) {
            Log.v(TAG, "onTokenRefresh->Token: " + token);
        }
        // A null or empty token is not uploaded and no retry is scheduled; only the analytics
        // event is logged.
        if (!TextUtils.isEmpty(token)) {
            handleToken(token);
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle("fcm_token_empty", null, 2);
        }
    }

    private void handleToken(String token) {
        // A false return from postTokenWithRetry hands the token to the background retry instead.
        if (!FcmTokenUploadTask.companion.postTokenWithRetry(token)) {
            scheduleTokenJob(token);
        }
    }

    public void scheduleTokenJob(String token) {
        if (Logger.isVerboseLoggable(TAG)) {
            // %n is the platform line separator and %1$s is the token.
            Log.v(TAG, String.format("Fcm send to server is failed.%nToken is %1$s %n retry by job-dispatcher", token));
        }
        // FirebaseWorker.startWork reads these two keys: "tag" selects its token upload branch and
        // "token" is the value it uploads.
        Data data = new Data.Builder()
                .putString("token", token)
                .putString("tag", "fcm_token_job")
                .build();

        // Retry the upload once a network connection is available.
        OneTimeWorkRequest myworkRequest = new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                .addTag("fcm_token_job")
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(data)
                .setInitialDelay(600, TimeUnit.SECONDS)
                .build();
        // REPLACE cancels any request already enqueued under this unique name, so at most one
        // token retry is pending and it carries the latest token.
        WorkManager.getInstance(AppContext.getInstance().getContext()).enqueueUniqueWork("fcm_token_job", ExistingWorkPolicy.REPLACE, myworkRequest);
    }
}

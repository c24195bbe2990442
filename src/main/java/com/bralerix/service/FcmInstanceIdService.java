package com.bralerix.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.bralerix.application.AppContext;

import inputmerger.d_2;
import inputmerger.f_2;
import inputmerger.n_2;
import inputmerger.p_2;
import inputmerger.y_2;

import ads.AnalyticsLogger;

import app.core.Logger;

import app.fcm.FcmTokenUploadTask;

import java.util.concurrent.TimeUnit;

public class FcmInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = Logger.buildTag("FCM");

    @Override
    public void onCreate() {
        super.onCreate();
        // Later calls take their context from AppContext, so it is filled in here before any token
        // callback runs.
        if (this.getBaseContext() != null) {
            AppContext.getInstance().setContext(this.getApplicationContext());
        }
    }

    @Override
    public void t(String token) {
        // The token argument is not used. The token is read again from FirebaseMessaging and
        // handled in handleTokenResult.
        super.t(token);

        // Uses the same name, fcm_token_job, that scheduleTokenJob enqueues under.
        y_2.g(AppContext.getInstance().getContext()).b("fcm_token_job");

        FirebaseMessaging.n().q()
                .addOnCompleteListener(this::handleTokenResult);
    }

    private void handleTokenResult(Task<String> task) {
        String token = task.getResult();
        if (Logger.isVerboseLoggable(TAG)) {
            Log.v(TAG, "onTokenRefresh->Token: " + token);
        }
        // An empty token is never uploaded or scheduled. It is only counted as the fcm_token_empty
        // analytics event.
        if (!TextUtils.isEmpty(token)) {
            handleToken(token);
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle("fcm_token_empty", null, 2);
        }
    }

    private void handleToken(String token) {
        // A false return from uploadToken hands the token to the background retry instead.
        if (!FcmTokenUploadTask.companion.uploadToken(token)) {
            scheduleTokenJob(token);
        }
    }

    public void scheduleTokenJob(String token) {
        if (Logger.isVerboseLoggable(TAG)) {
            Log.v(TAG, String.format("Fcm send to server is failed.%nToken is %1$s %n retry by job-dispatcher", token));
        }
        // The keys token and tag are read back in FirebaseWorker.startWork. The tag must be
        // fcm_token_job for the worker to start an upload.
        Data data = new Data.Builder()
                .e("token", token)
                .e("tag", "fcm_token_job")
                .a();

        // Retry the upload once a network connection is available.
        p_2 myworkRequest = new p_2.a_2(FirebaseWorker.class)
                .a("fcm_token_job")
                .i(new d_2.a_2().b(n_2.CONNECTED).a())
                .l(data)
                .k(600, TimeUnit.SECONDS)
                .b();
        // With REPLACE under the fixed name fcm_token_job, a newer token supersedes a pending
        // retry for an older one.
        y_2.g(AppContext.getInstance().getContext()).e("fcm_token_job", f_2.REPLACE, myworkRequest);
    }
}

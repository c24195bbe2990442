/*
 * A WorkManager worker that runs one of two jobs chosen by its "tag" input. "fcm_token_job"
 * uploads the "token" input through an FcmTokenUploadTask, and "update_user_info_job" sends the
 * current token and the device manufacturer through updateUserInfo. startWork wraps the job in a
 * CallbackToFutureAdapter future and keeps its completer in a field. The upload callbacks and
 * UserInfoCallback later complete that future. A failed token upload enqueues a new delayed job
 * under the unique name "fcm_token_job" instead of completing the future.
 */
package com.bralerix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.api.ApiDefaults;
import app.api.NetworkModule;
import app.api.StickerApi;

import app.fcm.FcmTokenUploadTask;
import app.fcm.TokenSendCallback;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.ResultData;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.text.StringsKt;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public final class FirebaseWorker extends ListenableWorker implements TokenSendCallback {

    private final String TAG = "FirebaseWorker";

    /**
     * Set in startWorkTask; the callbacks skip completion while it is still null.
     */
    private CallbackToFutureAdapter.Completer completer;

    public FirebaseWorker(Context context, WorkerParameters params) {
        super(context, params);
        logMessage("create");
    }

    private void logMessage(String message) {
        // Messages are written at info level, but only when VERBOSE logging is enabled for TAG.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.i(TAG, message);
        }
    }

    private FcmTokenUploadTask startFcmTokenTask(String value) {
        // The worker is passed as the TokenSendCallback, so the task reports back through
        // onTokenSent or onTokenSendFailed.
        FcmTokenUploadTask task = new FcmTokenUploadTask(value, this);
        // THREAD_POOL_EXECUTOR runs the upload in parallel rather than on AsyncTask's serial
        // default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }

    private Call updateUserInfo(CallbackToFutureAdapter.Completer completer) {
        try {
            // Reading the result of a failed token task throws. The catch below passes that
            // exception to the completer.
            final Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            if (!tokenTask.isComplete()) {
                // The token is not ready yet, so the same completer is passed to a second call
                // made on completion, which then reaches getResult; this call returns null.
                tokenTask.addOnCompleteListener(t -> updateUserInfo(completer));
                return null;
            }
            final String token = tokenTask.getResult();
            StickerApi apiService = NetworkModule.INSTANCE.getApiService();
            // A null or empty token is sent as an empty string.
            Call<ResultData> call = ApiDefaults.updateUserInfo$default(apiService, "6.6.9.271", Build.MANUFACTURER, TextUtils.isEmpty(token) ? "" : token, null, 8, null);
            call.enqueue(new FirebaseWorker$UserInfoCallback(completer, this));
            return call;
        } catch (Exception e) {
            logMessage("updateUserInfo error");
            if (completer != null) {
                completer.setException(e);
            }
            return null;
        }
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        final Data workerParams = getInputData();
        final String mTag = workerParams.getString("tag");
        final String value = workerParams.getString("token");

        FirebaseWorker outer = this;

        // getFuture runs the lambda at once, and its return value serves only as a debug label for
        // the future.
        return CallbackToFutureAdapter.getFuture(completer -> startWorkTask(outer, mTag, value, completer));
    }

    private static final Object startWorkTask(FirebaseWorker worker, String tag, String value, CallbackToFutureAdapter.Completer completer) {
        worker.completer = completer;
        worker.logMessage("startWork tag = " + tag);

        FcmTokenUploadTask result = null;
        Call result2 = null;
        if ("fcm_token_job".equals(tag)) {
            // A null or blank value starts no upload.
            result = (value == null || StringsKt.isBlank(value))
                    ? null
                    : worker.startFcmTokenTask(value);
        } else if ("update_user_info_job".equals(tag)) {
            result2 = worker.updateUserInfo(completer);
        }

        // This returned object is used only as the future's label; the task or call is preferred,
        // and a plain Object is used when neither exists.
        Object result3 = new Object();
        if (result != null) {
            return result;
        } else {
            if (result2 != null) {
                return result2;
            } else {
                return result3;
            }
        }
    }

    @Override
    public void onTokenSent(FcmTokenUploadTask task, String token) {
        logMessage("fcm onSuccessful");
        // Pending work tagged fcm_token_job is cancelled before this run completes with success.
        WorkManager.getInstance(AppContext.getInstance().getContext()).cancelAllWorkByTag("fcm_token_job");
        if (completer != null) {
            completer.set(ListenableWorker.Result.success());
        }
    }

    @Override
    public void onTokenSendFailed(FcmTokenUploadTask task, String token) {
        logMessage("fcm onFailed");
        // Uses the same keys as the service's scheduleTokenJob, so the retry takes the token
        // upload branch again.
        Data data = new Data.Builder()
                .putString("token", token)
                .putString("tag", "fcm_token_job")
                .build();

        // Unlike the service's request, this one has no tag, so cancelAllWorkByTag does not reach
        // it; it shares only the unique name with the service's request.
        OneTimeWorkRequest myworkRequest = new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(data)
                .setInitialDelay(600, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance(AppContext.getInstance().getContext()).enqueueUniqueWork("fcm_token_job", ExistingWorkPolicy.REPLACE, myworkRequest);
    }

    /**
     * Lets FirebaseWorker$UserInfoCallback write through the private logMessage.
     */
    public static final void logFromCallback(FirebaseWorker worker, String message) {
        worker.logMessage(message);
    }
}

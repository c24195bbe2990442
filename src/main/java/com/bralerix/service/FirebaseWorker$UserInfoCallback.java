/*
 * Receives the result of FirebaseWorker's updateUserInfo request and completes the worker's
 * future: with success for any call that reaches onSuccess, and with the IOException for a network
 * error. When completer is null only logging happens.
 */
package com.bralerix.service;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import app.api.ApiCallback;

import app.core.Logger;

import com.bralerix.model.app.ResultData;

import java.io.IOException;

import retrofit2.Response;

public final class FirebaseWorker$UserInfoCallback extends ApiCallback {
    /**
     * Completes the future that FirebaseWorker.startWork returned to WorkManager.
     */
    final CallbackToFutureAdapter.Completer completer;
    final FirebaseWorker worker;

    FirebaseWorker$UserInfoCallback(CallbackToFutureAdapter.Completer completer, FirebaseWorker worker) {
        super();
        this.completer = completer;
        this.worker = worker;
    }

    @Override
    public void onSuccess(Response response, Object data) {
        handleUserInfo(response, (ResultData) data);
    }

    @Override
    public void onNetworkError(IOException e) {
        super.onNetworkError(e);

        if (Logger.isErrorLoggable("Acmeware")) {
            Log.e("Acmeware", "Update user info failed!", e);
        }

        if (completer != null) {
            // Completes the worker's future exceptionally with the network error.
            completer.setException(e);
        }
        // logMessage is private to the worker, so the callback logs through the static
        // logFromCallback.
        FirebaseWorker.logFromCallback(worker, "updateUserInfo networkError");
    }

    /**
     * Neither the response nor the ResultData is inspected. Any call that reaches onSuccess is
     * reported through completer.set.
     */
    public void handleUserInfo(Response response, ResultData data) {
        if (Logger.isVerboseLoggable("Acmeware")) {
            Log.v("Acmeware", "Update user info succeed!");
        }

        if (completer != null) {
            completer.set(ListenableWorker.Result.success());
        }

        FirebaseWorker.logFromCallback(worker, "updateUserInfo success");
    }
}

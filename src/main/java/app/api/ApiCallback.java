package app.api;

import com.bralerix.model.app.ResultData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Retrofit callback. It sorts an answer into one chain of hooks that subclasses override
 * under the names they use:
 * success: onResponse(response, body) → onSuccess → onResult → handleResult;
 * failure: onFailure(response, message) → onFailure() → onError(); a network error goes
 * onNetworkError(IOException) → onNetworkError() → onFailure(). onComplete(response) comes first
 * for every answer. A ResultData whose error code is not 0 is a failure: onRequestError(response,
 * error, message); an HTTP error goes onServerError (5xx) or onResponseFailure; any other throwable
 * onUnexpectedError; each of these ends in the failure chain unless overridden.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onComplete(response);
        if (!response.isSuccessful()) {
            if (response.code() >= 500) {
                onServerError(response, response.message());
            } else {
                onResponseFailure(response);
            }
            return;
        }
        T body = response.body();
        if (body instanceof ResultData && !((ResultData<?>) body).isSuccess()) {
            com.bralerix.request.Error error = new com.bralerix.request.Error();
            error.setCode(((ResultData<?>) body).errorCode);
            error.setMessage(((ResultData<?>) body).errorMsg);
            onRequestError(response, error, error.getMessage());
            return;
        }
        onResponse(response, body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call != null && call.isCanceled()) {
            return;
        }
        if (t instanceof IOException) {
            onNetworkError((IOException) t);
        } else {
            onUnexpectedError(t);
        }
    }

    public void onRequestError(Response<T> response, com.bralerix.request.Error error, String message) {
        onFailure(response, message);
    }

    public void onServerError(Response<T> response, String message) {
        onFailure(response, message);
    }

    public void onResponseFailure(Response<T> response) {
        onFailure(response, response.message());
    }

    public void onUnexpectedError(Throwable t) {
        onFailure();
    }

    public void onComplete(Response<T> response) {
    }

    /** A successful answer; an empty body is a failure. */
    public void onResponse(Response<T> response, T body) {
        if (body == null) {
            onFailure(response, "empty body");
        } else {
            onSuccess(response, body);
        }
    }

    public void onSuccess(Response<T> response, T data) {
        onResult(response, data);
    }

    public void onResult(Response<T> response, T data) {
        handleResult(response, data);
    }

    public void handleResult(Response<T> response, T data) {
    }

    public void onFailure(Response<T> response, String message) {
        onFailure();
    }

    public void onNetworkError(IOException e) {
        onNetworkError();
    }

    public void onNetworkError() {
        onFailure();
    }

    public void onFailure() {
        onError();
    }

    public void onError() {
    }
}

package subscriber;

import error.ApiException;
import error.ErrorMapper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base observer that sends the emitted value to onSuccess and every error, as an ApiException, to
 * handleError.
 */
public abstract class BaseSubscriber<T> implements SingleObserver<T> {
    public abstract void handleError(ApiException error);

    @Override
    public abstract void onSuccess(T value);

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Other errors are mapped to an ApiException, so subclasses see every failure.
        this.handleError(e instanceof ApiException ? (ApiException) e : ErrorMapper.toApiException(e));
    }
}

package subscriber;

import error.ApiException;

import reactive.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base observer that sends each emitted value to onResult and only ApiException errors to
 * onApiError.
 */
public abstract class BaseSubscriber implements Observer {
    public abstract void onApiError(ApiException error);

    public abstract void onResult(Object value);

    @Override
    public void onNext(Object o) {
        this.onResult(o);
    }


    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Any other Throwable is dropped here, so subclasses never see it.
        boolean isApiError = e instanceof ApiException;
        if (isApiError) {
            this.onApiError((ApiException) e);
        }

    }


    @Override
    public void onComplete() {
    }
}

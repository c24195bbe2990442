/*
 * Emits the stored value synchronously to each subscriber, after handing it an already-disposed
 * Disposable since there is nothing to cancel.
 */
package cr;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class SingleJust extends Single {
    final Object value;

    public SingleJust(Object value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        observer.onSubscribe(io.reactivex.disposables.Disposables.disposed());
        observer.onSuccess(this.value);
    }
}

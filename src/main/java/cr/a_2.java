package cr;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Each subscriber immediately receives the value given at construction, with no error path.
 */
public final class a_2 extends Single {
    final Object a;

    public a_2(Object value) {
        this.a = value;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        observer.onSubscribe(io.reactivex.disposables.Disposables.disposed());
        observer.onSuccess(this.a);
    }
}

package cr;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Applies mapper to the source's success value. Errors from the source pass through unchanged.
 */
public final class b_2 extends Single {
    final SingleSource a;

    final io.reactivex.functions.Function b;

    public b_2(SingleSource source, io.reactivex.functions.Function mapper) {
        this.a = source;
        this.b = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        this.a.subscribe(new a_2(observer, this.b));
    }

    static final class a_2 implements SingleObserver {
        final SingleObserver a;

        final io.reactivex.functions.Function b;

        a_2(
                SingleObserver downstream,

                io.reactivex.functions.Function mapper
        ) {
            this.a = downstream;
            this.b = mapper;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            this.a.onSubscribe(disposable);
        }

        @Override
        public void onError(Throwable error) {
            this.a.onError(error);
        }

        @Override
        public void onSuccess(Object value) {

            try {
                // Anything thrown by mapper, or by the check on its result, is sent to onError.
                // Downstream onSuccess is then skipped.
                value = io.reactivex.internal.functions.ObjectHelper.requireNonNull(this.b.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                this.onError(e);
                return;
            }

            this.a.onSuccess(value);
        }
    }
}

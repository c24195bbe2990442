/*
 * Transforms the single success value of a source with a mapper before passing it downstream,
 * while onSubscribe and onError pass through unchanged. Each subscription wraps the downstream
 * observer in a new MapSingleObserver and subscribes that to the source.
 */
package cr;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SingleMap extends Single {
    final SingleSource source;

    final io.reactivex.functions.Function mapper;

    public SingleMap(SingleSource source, io.reactivex.functions.Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        this.source.subscribe(new MapSingleObserver(observer, this.mapper));
    }

    static final class MapSingleObserver implements SingleObserver {
        final SingleObserver downstream;

        final io.reactivex.functions.Function mapper;

        MapSingleObserver(
                SingleObserver downstream,

                io.reactivex.functions.Function mapper
        ) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onSuccess(Object value) {

            try {
                // A null mapper result becomes a NullPointerException via requireNonNull, and any
                // throwable from apply is routed to onError.
                value = io.reactivex.internal.functions.ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown instead of being
                // delivered.
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                this.onError(e);
                // Returning here keeps the downstream to one terminal signal.
                return;
            }

            this.downstream.onSuccess(value);
        }
    }
}

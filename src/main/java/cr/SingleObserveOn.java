/*
 * Delivers a source Single's success or error on a given Scheduler instead of the thread the
 * source emits on. Per subscriber, one ObserveOnSingleObserver acts as the source's observer, the
 * downstream's Disposable and the Runnable that is scheduled. Its AtomicReference slot holds the
 * upstream disposable first and is then replaced by the scheduled task's disposable, so dispose()
 * cancels whichever stage is current.
 */
package cr;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SingleObserveOn extends Single {
    final SingleSource source;
    final Scheduler scheduler;

    public SingleObserveOn(SingleSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        this.source.subscribe(new ObserveOnSingleObserver(observer, this.scheduler));
    }

    static final class ObserveOnSingleObserver extends AtomicReference implements SingleObserver, io.reactivex.disposables.Disposable, Runnable {

        /**
         * Needed because AtomicReference is Serializable.
         */
        private static final long serialVersionUID = 3528003840217436037L;

        /**
         * Written by onSuccess on the source's thread and read by run() on the scheduler.
         */
        Object value;

        Throwable error;

        final SingleObserver downstream;

        final Scheduler scheduler;

        ObserveOnSingleObserver(SingleObserver downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // Downstream receives this object rather than the upstream disposable, and only when
            // the setOnce call returns true.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable)) {
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public boolean isDisposed() {
            // True once dispose() has put the disposed marker in the slot.
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed((io.reactivex.disposables.Disposable) this.get());
        }

        // results are stored and delivered from run() on the scheduler
        @Override
        public void onError(Throwable error) {
            this.error = error;
            // If this observer was already disposed, replace disposes the newly scheduled task at
            // once; otherwise the task's disposable takes the slot without disposing the finished
            // upstream one.
            io.reactivex.internal.disposables.DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public void onSuccess(Object value) {
            this.value = value;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // A stored error takes precedence; the stored value is delivered only when no error was
            // recorded.
            Throwable error = this.error;
            if (error != null) {
                this.downstream.onError(error);
            } else {
                this.downstream.onSuccess(this.value);
            }

        }
    }
}

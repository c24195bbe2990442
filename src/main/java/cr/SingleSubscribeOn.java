/*
 * Performs the subscription to a source Single on a Scheduler, while results go downstream on
 * whatever thread the source calls back on. subscribeActual gives the downstream a
 * SubscribeOnObserver, schedules that observer's run(), which subscribes it to the source, and
 * records the scheduled task. Disposing the observer clears both its own slot, which holds the
 * upstream disposable, and the SequentialDisposable for the task.
 */
package cr;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class SingleSubscribeOn extends Single {
    final SingleSource source;

    final Scheduler scheduler;

    public SingleSubscribeOn(
            SingleSource source,

            Scheduler scheduler
    ) {
        this.source = source;
        this.scheduler = scheduler;
    }

    // subscribes to the source from run() on the scheduler
    @Override
    protected void subscribeActual(SingleObserver observer) {
        SubscribeOnObserver parent = new SubscribeOnObserver(observer, this.source);
        // Comes before scheduling so the downstream holds a Disposable, and can cancel, before
        // run() may subscribe on another thread.
        observer.onSubscribe(parent);
        io.reactivex.disposables.Disposable task = this.scheduler.scheduleDirect(parent);
        // Keeping the scheduled task in parent.task lets dispose() reach it through task.dispose() when the parent
        // is disposed.
        parent.task.replace(task);
    }

    static final class SubscribeOnObserver extends AtomicReference implements SingleObserver, io.reactivex.disposables.Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;
        final SingleObserver downstream;

        final SingleSource source;

        final SequentialDisposable task;

        SubscribeOnObserver(
                SingleObserver downstream,

                SingleSource source
        ) {
            this.downstream = downstream;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
            // Disposing the task stops a subscription that has not run yet; disposing the slot
            // cancels one already made.
            this.task.dispose();
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // setOnce stores only the first disposable; if dispose() ran first, the incoming one
            // is disposed at once.
            io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed((io.reactivex.disposables.Disposable) this.get());
        }

        @Override
        public void onError(Throwable error) {
            // Forwarded on the source's thread; no scheduler hop happens on the result path.
            this.downstream.onError(error);
        }

        @Override
        public void onSuccess(Object value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void run() {
            // Subscribes with itself, so the upstream disposable arrives through onSubscribe() and is held
            // in this reference.
            this.source.subscribe(this);
        }
    }
}

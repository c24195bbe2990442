package cr;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class d_2 extends Single {
    final SingleSource a;

    final Scheduler b;

    public d_2(
            SingleSource source,

            Scheduler scheduler
    ) {
        this.a = source;
        this.b = scheduler;
    }

    // subscribes to the source from run() on the scheduler
    @Override
    protected void subscribeActual(SingleObserver observer) {
        // The parent is handed downstream before anything is scheduled, so downstream can dispose
        // even before run() executes.
        a_2 parent = new a_2(observer, this.a);
        observer.onSubscribe(parent);
        io.reactivex.disposables.Disposable task = this.b.scheduleDirect(parent);
        // Keeping the scheduled task in parent.b lets dispose() reach it through b.dispose() when the parent
        // is disposed.
        parent.b.replace(task);
    }

    /**
     * Results pass straight through on whatever thread the source emits them.
     */
    static final class a_2 extends AtomicReference implements SingleObserver, io.reactivex.disposables.Disposable, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;
        final SingleObserver a;

        final SingleSource c;

        final SequentialDisposable b;

        a_2(
                SingleObserver downstream,

                SingleSource source
        ) {
            this.a = downstream;
            this.c = source;
            this.b = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
            this.b.dispose();
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            io.reactivex.internal.disposables.DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed((io.reactivex.disposables.Disposable) this.get());
        }

        @Override
        public void onError(Throwable error) {
            this.a.onError(error);
        }

        @Override
        public void onSuccess(Object value) {
            this.a.onSuccess(value);
        }

        @Override
        public void run() {
            // Subscribes with itself, so the upstream disposable arrives through b() and is held
            // in this reference.
            this.c.subscribe(this);
        }
    }
}

package cr;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * The source is subscribed on the caller's thread; only delivery of its result moves to the
 * scheduler.
 */
public final class c_2 extends Single {
    final SingleSource a;
    final Scheduler b;

    public c_2(SingleSource source, Scheduler scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver observer) {
        this.a.subscribe(new a_2(observer, this.b));
    }

    static final class a_2 extends AtomicReference implements SingleObserver, io.reactivex.disposables.Disposable, Runnable {

        private static final long serialVersionUID = 3528003840217436037L;

        Object c;

        Throwable d;

        final SingleObserver a;

        final Scheduler b;

        a_2(SingleObserver downstream, Scheduler scheduler) {
            this.a = downstream;
            this.b = scheduler;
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
                this.a.onSubscribe(this);
            }

        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed((io.reactivex.disposables.Disposable) this.get());
        }

        // results are stored and delivered from run() on the scheduler
        @Override
        public void onError(Throwable error) {
            // The error is stored before scheduling so run() can read it on the scheduler thread.
            // The same applies to the value in onSuccess.
            this.d = error;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, this.b.scheduleDirect(this));
        }

        @Override
        public void onSuccess(Object value) {
            this.c = value;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, this.b.scheduleDirect(this));
        }

        @Override
        public void run() {
            // A stored error takes precedence; the value in c is delivered only when no error was
            // recorded.
            Throwable error = this.d;
            if (error != null) {
                this.a.onError(error);
            } else {
                this.a.onSuccess(this.c);
            }

        }
    }
}

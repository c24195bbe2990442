package cr;

import java.util.concurrent.atomic.AtomicReference;

import pq.k_2;
import pq.l_2;
import pq.m_2;
import pq.n_2;

/**
 * The source is subscribed on the caller's thread; only delivery of its result moves to the
 * scheduler.
 */
public final class c_2 extends l_2 {
    final n_2 a;
    final k_2 b;

    public c_2(n_2 source, k_2 scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    protected void e(m_2 observer) {
        this.a.a(new a_2(observer, this.b));
    }

    static final class a_2 extends AtomicReference implements m_2, sq.b_2, Runnable {

        private static final long serialVersionUID = 3528003840217436037L;

        Object c;

        Throwable d;

        final m_2 a;

        final k_2 b;

        a_2(m_2 downstream, k_2 scheduler) {
            this.a = downstream;
            this.b = scheduler;
        }

        @Override
        public void a() {
            vq.b_2.b(this);
        }

        @Override
        public void b(sq.b_2 disposable) {
            // Downstream receives this object rather than the upstream disposable, and only when
            // the vq.b_2.g call returns true.
            if (vq.b_2.g(this, disposable)) {
                this.a.b(this);
            }

        }

        @Override
        public boolean c() {
            return vq.b_2.d((sq.b_2) this.get());
        }

        // results are stored and delivered from run() on the scheduler
        @Override
        public void onError(Throwable error) {
            // The error is stored before scheduling so run() can read it on the scheduler thread.
            // The same applies to the value in onSuccess.
            this.d = error;
            vq.b_2.e(this, this.b.b(this));
        }

        @Override
        public void onSuccess(Object value) {
            this.c = value;
            vq.b_2.e(this, this.b.b(this));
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

package cr;

import java.util.concurrent.atomic.AtomicReference;

import pq.k_2;
import pq.l_2;
import pq.m_2;
import pq.n_2;

import vq.e_2;

public final class d_2 extends l_2 {
    final n_2 a;

    final k_2 b;

    public d_2(
            n_2 source,

            k_2 scheduler
    ) {
        this.a = source;
        this.b = scheduler;
    }

    // subscribes to the source from run() on the scheduler
    @Override
    protected void e(m_2 observer) {
        // The parent is handed downstream before anything is scheduled, so downstream can dispose
        // even before run() executes.
        a_2 parent = new a_2(observer, this.a);
        observer.b(parent);
        sq.b_2 task = this.b.b(parent);
        // Keeping the scheduled task in parent.b lets a() reach it through b.a() when the parent
        // is disposed.
        parent.b.b(task);
    }

    /**
     * Results pass straight through on whatever thread the source emits them.
     */
    static final class a_2 extends AtomicReference implements m_2, sq.b_2, Runnable {

        private static final long serialVersionUID = 7000911171163930287L;
        final m_2 a;

        final n_2 c;

        final e_2 b;

        a_2(
                m_2 downstream,

                n_2 source
        ) {
            this.a = downstream;
            this.c = source;
            this.b = new e_2();
        }

        @Override
        public void a() {
            vq.b_2.b(this);
            this.b.a();
        }

        @Override
        public void b(sq.b_2 disposable) {
            vq.b_2.g(this, disposable);
        }

        @Override
        public boolean c() {
            return vq.b_2.d((sq.b_2) this.get());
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
            this.c.a(this);
        }
    }
}

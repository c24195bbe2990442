package cr;

import pq.l_2;
import pq.m_2;
import pq.n_2;

/**
 * Applies mapper to the source's success value. Errors from the source pass through unchanged.
 */
public final class b_2 extends l_2 {
    final n_2 a;

    final uq.d_2 b;

    public b_2(n_2 source, uq.d_2 mapper) {
        this.a = source;
        this.b = mapper;
    }

    @Override
    protected void e(m_2 observer) {
        this.a.a(new a_2(observer, this.b));
    }

    static final class a_2 implements m_2 {
        final m_2 a;

        final uq.d_2 b;

        a_2(
                m_2 downstream,

                uq.d_2 mapper
        ) {
            this.a = downstream;
            this.b = mapper;
        }

        @Override
        public void b(sq.b_2 disposable) {
            this.a.b(disposable);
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
                value = wq.b_2.c(this.b.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                tq.b_2.b(e);
                this.onError(e);
                return;
            }

            this.a.onSuccess(value);
        }
    }
}

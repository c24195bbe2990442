package cr;

import pq.l_2;
import pq.m_2;

/**
 * Each subscriber immediately receives the value given at construction, with no error path.
 */
public final class a_2 extends l_2 {
    final Object a;

    public a_2(Object value) {
        this.a = value;
    }

    @Override
    protected void e(m_2 observer) {
        observer.b(sq.c_2.a());
        observer.onSuccess(this.a);
    }
}

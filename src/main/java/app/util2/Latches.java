/*
 * Wraps CountDownLatch in a Latch that needs a positive count and waits in milliseconds, plus a
 * holder for one value.
 */
package app.util2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Latches {

    public static Latch newLatch(int count) {
        return new Latch(count);
    }

    public static class ValueHolder {
        Object value = null;

        public Object getValue() {
            return value;
        }

        public void setValue(Object v) {
            value = v;
        }
    }

    public static class Latch {
        private CountDownLatch latch;

        private Latch(int count) {
            // A zero or negative count is refused here.
            if (count <= 0) {
                throw new IllegalArgumentException("count <= 0");
            }
            latch = new CountDownLatch(count);
        }

        /**
         * Skips waiting when the count is already zero; a timeout or interrupt simply returns, so
         * callers cannot tell either from a release.
         */
        public void await(long timeout) {
            try {
                if (latch.getCount() > 0) {
                    latch.await(timeout, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
            }
        }

        public synchronized void countDown() {
            try {
                latch.countDown();
            } catch (Exception e) {

            }
        }
    }


}

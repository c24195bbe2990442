/*
 * Holds a flag and a count guarded by an initialized mark; the count is zeroed only when
 * initialize runs while that mark is false.
 */
package allemex;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.effect2.KeyboardUtils;

class AllemexState {
    private boolean flag;
    private int count;
    private AtomicBoolean initialized = new AtomicBoolean(false);

    AllemexState() {
        initialize();
    }

    private synchronized void initialize() {
        // compareAndSet turns repeat calls into no-ops, so reinitialize resets the count only
        // after clearInitialized has cleared the mark.
        if (initialized.compareAndSet(false, true)) {
            count = 0;
        }
    }

    public synchronized int getCount() {
        // Always zero for Korean
        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage())) {
            return 0;
        }
        return count;
    }

    synchronized boolean hasCount() {
        // Goes through getCount, so the Korean-locale override makes this false.
        return getCount() != 0;
    }

    public boolean getFlag() {
        return flag;
    }

    synchronized void clearInitialized() {
        initialized.set(false);
    }

    synchronized void reinitialize() {
        initialize();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

package timing;

import android.os.SystemClock;

/**
 * Click debouncer: a click within the interval of the last one that went through is debounced.
 */
public final class LedTimingUtil {
    private final long intervalMs;
    private long lastClick = -1;

    public LedTimingUtil(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /** True when this click comes too soon and is to be ignored; otherwise it counts as the last click. */
    public boolean isDebounced() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < intervalMs) {
            return true;
        }
        lastClick = now;
        return false;
    }
}

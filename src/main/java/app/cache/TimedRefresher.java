/*
 * Base for work that runs at most once per interval. refreshIfNeeded calls onExpired only when
 * isExpired is true, and it records the time first, so an onExpired that throws still counts as an
 * update. The default interval is one day since lastUpdateTime, and since that starts at 0, the
 * first call always expires.
 */
package app.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimedRefresher {
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private long lastUpdateTime = 0;
    protected final List items = Collections.synchronizedList(new ArrayList());

    public final void refreshIfNeeded() {
        if (!isExpired()) {
            return;
        }
        markUpdated();
        onExpired();
    }

    protected boolean isExpired() {
        return System.currentTimeMillis() - this.lastUpdateTime >= DAY_MILLIS;
    }

    protected void onExpired() {
    }

    protected void markUpdated() {
        this.lastUpdateTime = System.currentTimeMillis();
    }
}

/*
 * Remembers when an action last ran, persisting that time under a storage key, and reports expiry
 * once more than the interval, one day by default, has passed since.
 */
package ads;

import java.util.concurrent.TimeUnit;

import app.core.StorageUtil;

public class PrefTimer {

    public PrefTimer(String key) {
        this.prefKey = key;
        this.lastTime = StorageUtil.getLong(key, 0);
    }

    public boolean isExpired() {
        // With nothing stored, lastTime is 0, so a new key counts as expired right away.
        return System.currentTimeMillis() - lastTime > interval;
    }

    public void markNow() {
        lastTime = System.currentTimeMillis();
        StorageUtil.putLong(prefKey, lastTime);
    }


    protected long interval = DEFAULT_INTERVAL;
    protected String prefKey;
    protected long lastTime;

    protected static final long DEFAULT_INTERVAL = TimeUnit.DAYS.toMillis(1);

}

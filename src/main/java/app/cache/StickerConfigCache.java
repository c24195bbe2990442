/*
 * Singleton daily refresher for a sticker config kept in a FeatureConfigCache file under the app's
 * files directory. When TimedRefresher.refreshIfNeeded runs, isExpired here decides by the
 * timestamp the config store reads back. Once a day has passed since that timestamp it reports
 * expiry, and the base class then records the time and calls onExpired.
 */
package app.cache;


import app.featureconfig.FeatureConfigCache;
import com.bralerix.application.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StickerConfigCache extends TimedRefresher {
    protected static StickerConfigCache instance = null;
    protected Map cache = new HashMap();
    private FeatureConfigCache configStore;
    private boolean disabled = false;
    /**
     * One day in milliseconds, compared with the age of the stored timestamp.
     */
    private final long expireMillis = TimeUnit.DAYS.toMillis(1);

    private void init() {
        loadConfigFile();
        onInit();
    }

    private void onInit() {
    }

    private void loadConfigFile() {
        this.configStore = new FeatureConfigCache(new File(AppContext.getInstance().getContext().getFilesDir(), "key_sticker2_config"));
    }

    private boolean isConfigExpired() {
        // Age is measured from the config file's timestamp, not from the base class's
        // lastUpdateTime.
        return System.currentTimeMillis() - this.configStore.readTimestamp() >= this.expireMillis;
    }

    private boolean flushStickerCache() {
        this.cache.get("sticker2");
        return true;
    }

    private StickerConfigCache() {
        // Builds the config store during construction, so the first getInstance call reaches the
        // files directory.
        init();
    }

    public static StickerConfigCache getInstance() {
        // Locks on TimedRefresher.class, so creation is serialized with any other code locking
        // that same class object.
        synchronized (TimedRefresher.class) {
            if (instance == null) {
                instance = new StickerConfigCache();
            }
        }
        return instance;
    }

    @Override
    protected boolean isExpired() {
        // While disabled, no refresh is reported.
        if (this.disabled) {
            return false;
        }
        if (!isConfigExpired()) {
            return false;
        }
        // flushStickerCache returns true in every case, so the base class's check below is not
        // reached.
        if (flushStickerCache()) {
            return true;
        }
        return super.isExpired();
    }

    @Override
    protected void onExpired() {
        super.onExpired();
        Iterator it = this.cache.entrySet().iterator();
        if (it.hasNext()) {
            ((Map.Entry) it.next()).getValue();
            throw new RuntimeException("KeyConfig can not be null!");
        }
    }
}

package dict.download;

import app.core.Logger;
import app.core.StorageUtil;

/**
 * Keeps count of dictionary archives that failed to unpack (DictUnzipTask), so the failures can
 * be told from a missing download.
 */
public final class LedEffectFactory {
    private static final String PREF_UNZIP_FAILURES = "dict_unzip_failed_count";
    private static final LedEffectFactory INSTANCE = new LedEffectFactory();

    private LedEffectFactory() {
    }

    public static LedEffectFactory getInstance() {
        return INSTANCE;
    }

    public void onDictUnzipFailed() {
        int failures = StorageUtil.getInt(PREF_UNZIP_FAILURES, 0) + 1;
        StorageUtil.putInt(PREF_UNZIP_FAILURES, failures);
        Logger.log("DictDownload", "dictionary unzip failed, " + failures + " so far");
    }
}

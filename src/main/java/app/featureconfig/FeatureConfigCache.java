/*
 * Reads a timestamp from the first line of a hidden file in a given directory and keeps it in
 * memory, so a successful read is not repeated. Closing drops the file reference.
 */
package app.featureconfig;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;

public class FeatureConfigCache implements Closeable {
    private final Object lock = new Object();
    // -1 until the cache file has been read
    private long cachedTime = -1;
    private File cacheFile;

    public FeatureConfigCache(File parent) {
        cacheFile = new File(parent, ".feature_config_disk_cache");
    }

    @Override
    public void close() {
        cacheFile = null;
    }

    /**
     * Returns 0 when the file is absent or not a regular file. A read or parse failure is logged
     * and also yields 0, but leaves cachedTime at -1 so the next call tries the file again. An
     * empty first line caches 0.
     */
    public long readTimestamp() {
        if (cacheFile.exists() && cacheFile.isFile()) {
            if (cachedTime != -1) {
                return cachedTime;
            }
            BufferedReader reader = null;
            long value = 0;
            try {
                reader = new BufferedReader(new FileReader(cacheFile));
                String temp = reader.readLine();
                if (TextUtils.isEmpty(temp)) {
                    cachedTime = 0;
                } else {
                    cachedTime = value = Long.parseLong(temp);
                }
            } catch (Exception e) {
                if (Log.isLoggable("FC.Cache", Log.ERROR)) {
                    Log.e("FC.Cache", "Get lastModifiedTime failed!", e);
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ee) {
                    }
                }
            }
            return value;
        }

        return 0;
    }

}

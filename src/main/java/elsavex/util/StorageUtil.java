/*
 * Finds a base storage path, trying the primary external storage, then each app-specific external
 * files directory, then the primary app files directory, then a fixed "/sdcard/" fallback. A found
 * path is kept in the static cachedPath and returned on later calls without checking again; the
 * fallback is not cached, so the search repeats until something is found.
 */
package elsavex.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {

    private static String cachedPath = "";

    public StorageUtil() {
    }

    public static boolean isStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String getStoragePath(Context context) {
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        } else {
            String path;
            if (isStorageMounted()) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (!TextUtils.isEmpty(path)) {
                    cachedPath = path;
                    return path;
                }
            }

            if (context != null) {
                File[] dirs = null;
                try {
                    dirs = androidx.core.content.ContextCompat.getExternalFilesDirs(context, (String)null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (dirs != null && dirs.length > 0) {
                    File[] candidates;
                    int count = (candidates = dirs).length;

                    for (int i = 0; i < count; ++i) {
                        File dir = candidates[i];
                        // The first non-null writable entry wins; entries can be null for volumes
                        // that are not available.
                        if (dir != null && dir.canWrite()) {
                            path = dir.getAbsolutePath();
                            cachedPath = path;
                            return path;
                        }
                    }
                }

                File filesDir = context.getExternalFilesDir((String)null);
                if (filesDir != null && filesDir.exists() && filesDir.canWrite()) {
                    path = filesDir.getAbsolutePath();
                    cachedPath = path;
                    return path;
                }
            }

            return "/sdcard/";
        }
    }
}

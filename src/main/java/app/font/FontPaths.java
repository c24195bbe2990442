/*
 * Resolves the font storage directories as static, lazily cached paths. Each getter builds its
 * path from the storage root on the first call made while the cached value is empty, then keeps
 * it. Setters override a cached path but ignore null or empty input. The cache directory is
 * derived from the yiziyun directory and then frozen, so setYiziyunDir must run before the first
 * getCacheDir call to move both.
 */
package app.font;

import android.content.Context;
import android.text.TextUtils;

import elsavex.util.StorageUtil;

public class FontPaths {

    private static String baseDir;
    private static String fontDir;

    private static String yiziyunDir;
    private static String cacheDir;

    public static String getCacheDir(Context context) {
        if (TextUtils.isEmpty(cacheDir)) {
            // The yiziyun path ends in a slash, giving for example <storage>/yiziyun/cache/.
            cacheDir = getYiziyunDir(context) + "cache/";
        }

        return cacheDir;
    }

    public static String getFontDir(Context context) {
        if (TextUtils.isEmpty(fontDir)) {
            fontDir = StorageUtil.getStoragePath(context) + "/font/";
        }

        return fontDir;
    }

    /**
     * Unlike getYiziyunDir, this caches nothing and passes a null Context to StorageUtil.
     */
    public static String getDefaultYiziyunDir() {
        if (TextUtils.isEmpty(yiziyunDir)) {
            return StorageUtil.getStoragePath(null) + "/yiziyun/";
        } else {
            return yiziyunDir;
        }
    }

    public static String getYiziyunDir(Context context) {
        if (TextUtils.isEmpty(yiziyunDir)) {
            yiziyunDir = StorageUtil.getStoragePath(context) + "/yiziyun/";
        }

        return yiziyunDir;
    }

    public static void setBaseDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        FontPaths.baseDir = dir;
    }

    public static void setCacheDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        FontPaths.cacheDir = dir;
    }

    public static void setYiziyunDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }

        FontPaths.yiziyunDir = dir;
    }
}

/*
 * Resolves two storage directories and gathers the files directly inside their subdirectories
 * whose names match a keyword. getSdkDir and getAnalysisDir each pick an external-storage path.
 * Each falls back to the app's internal files directory when storage is unavailable, an exception
 * is thrown or the directory cannot be created. findFiles calls both, so it creates them as a side
 * effect.
 */
package cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import state.AppState;

/**
 * 按关键字查找缓存文件
 */
public class CacheFiles {

    public static Set findFiles(Context context, String str) {
        final Set<File> result = new HashSet<>();
        // A set, so when both lookups fall back to the same internal directory, its entries are
        // counted once.
        Set<File> fileCaches = new HashSet<>();
        File sdkDir = getSdkDir(context);
        File analysisDir = getAnalysisDir(context);
        if (sdkDir != null) {
            File[] files = sdkDir.listFiles();
            if (files != null) {
                Collections.addAll(fileCaches, files);
            }
        }
        if (analysisDir != null) {
            File[] files = analysisDir.listFiles();
            if (files != null) {
                Collections.addAll(fileCaches, files);
            }
        }
        for (File fileCache : fileCaches) {
            String name = fileCache.getName();
            // An empty keyword matches every name, leaving only the AppState.dirTag check to
            // filter; a null keyword throws. Only direct children of a matching directory are
            // returned, not deeper files.
            if (fileCache.isDirectory() && name.contains(str)
                    && name.contains(AppState.dirTag)) {
                File[] filesSubDir = fileCache.listFiles();
                if (filesSubDir != null) {
                    Collections.addAll(result, filesSubDir);
                }
            }
        }
        return result;
    }

    public static File getSdkDir(Context context) {
        File kbSdkDir;
        try {
            // Falls back only when storage is both not mounted and removable; unmounted
            // non-removable storage still gets the external path.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                kbSdkDir = context.getFilesDir();
            } else {
                kbSdkDir = new File(Environment.getExternalStorageDirectory(), "/com.example.sdk.file");
            }
        } catch (Exception e) {
            kbSdkDir = context.getFilesDir();
        }
        // If the chosen directory is missing and cannot be created, the internal files directory
        // is used instead.
        if (!kbSdkDir.exists() && !kbSdkDir.mkdirs()) {
            kbSdkDir = context.getFilesDir();
        }
        return kbSdkDir;
    }

    public static File getAnalysisDir(Context context) {
        File kbSdkDir;
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()) {
                kbSdkDir = context.getFilesDir();
            } else {
                String cachePath = Environment.getExternalStorageDirectory()
                        + "/Android/data/" + context.getPackageName() + "/cache";
                kbSdkDir = new File(cachePath, "/kk_analysis");
            }
        } catch (Exception e) {
            kbSdkDir = context.getFilesDir();
        }

        if (!kbSdkDir.exists() && !kbSdkDir.mkdirs()) {
            kbSdkDir = context.getFilesDir();
        }

        return kbSdkDir;
    }
}

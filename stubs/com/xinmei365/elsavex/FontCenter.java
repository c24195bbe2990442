// Stand-in for the xinmei365 font SDK's FontCenter (no public package): it tracks which fonts are
// being fetched and tells a downloaded font by its local file.
package com.xinmei365.elsavex;

import android.text.TextUtils;

import com.xinmei365.elsavex.bean.Font;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FontCenter {
    private static FontCenter instance;

    private final Set<String> downloading = new HashSet<>();

    public static synchronized FontCenter getInstance() {
        if (instance == null) {
            instance = new FontCenter();
        }
        return instance;
    }

    /** True while a fetch of this font (by key) has been started and not finished. */
    public synchronized boolean isDownloading(Font font) {
        return font != null && downloading.contains(font.getFontKey());
    }

    /** True when the font's local file is on disk and not empty. */
    public boolean isFontDownloaded(Font font) {
        if (font == null || TextUtils.isEmpty(font.getEnLocalPath())) {
            return false;
        }
        File file = new File(font.getEnLocalPath());
        return file.isFile() && file.length() > 0;
    }
}

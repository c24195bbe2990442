// Stand-in for the xinmei365 font SDK's FontCenter (no public package): it tracks which fonts are
// being fetched, tells a downloaded font by its local file, and lists the fonts in its font folder.
// Downloads and the look-up of a downloaded font by key go to the SDK's download manager that the
// app carries (app.font.FontDownloadManager).
package com.xinmei365.elsavex;

import android.content.Context;
import android.text.TextUtils;

import com.xinmei365.elsavex.bean.Font;
import com.xinmei365.elsavex.callback.FontDownloadCallBack;
import com.xinmei365.elsavex.callback.FontPackChangeFontCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FontCenter {
    private static FontCenter instance;

    private final Set<String> downloading = new HashSet<>();
    private String folderFont;
    private FontPackChangeFontCallBack fontPackChangeFontCallBack;
    private app.font.FontDownloadManager downloadManager;

    /** The font folder defaults to the app's files/font until the app sets one. */
    public static void initFontCenter(Context context) {
        FontCenter center = getInstance();
        center.downloadManager = new app.font.FontDownloadManager(context.getApplicationContext());
        if (center.folderFont == null) {
            center.folderFont = new File(context.getFilesDir(), "font").getAbsolutePath();
        }
    }

    public void setFolder_font(String folder) {
        folderFont = folder;
    }

    public String getFolder_font() {
        return folderFont;
    }

    public void setFontPackChangeFontCallBack(FontPackChangeFontCallBack callBack) {
        fontPackChangeFontCallBack = callBack;
    }

    /** The .ttf/.otf files of the font folder, by name, as fonts keyed by their file name. */
    public List<Font> getDownloadedFonts() {
        List<Font> fonts = new ArrayList<>();
        File[] files = folderFont == null ? null : new File(folderFont).listFiles(
                (dir, name) -> name.endsWith(".ttf") || name.endsWith(".otf"));
        if (files == null) {
            return fonts;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
            fonts.add(new Font(name, name, file.getAbsolutePath()));
        }
        return fonts;
    }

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

    /** The suffix of a downloaded font's file. */
    public String getDownloadFontTypeString() {
        return "ttf";
    }

    /** Starts fetching the font (after initFontCenter); the callback hears of its progress. */
    public void downloadFont(FontDownloadCallBack callBack, Font font) {
        if (downloadManager != null && font != null) {
            downloadManager.startDownload(callBack, font);
        }
    }

    public void removeFontDownloadCallBack(FontDownloadCallBack callBack, Font font) {
        if (downloadManager != null) {
            downloadManager.detachCallback(callBack, font);
        }
    }

    /** A downloaded font by its key; null when there is none. */
    public Font getFontById(String fontKey) {
        return downloadManager == null || fontKey == null ? null : downloadManager.findFontByKey(fontKey);
    }
}

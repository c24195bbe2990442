/*
 * Finds font files on storage and drives their downloads through the shared DownloadManager, where
 * tasks are keyed by a font's download URL. startDownload derives a target file under the yiziyun
 * directory, reuses or creates the task for that URL and starts it, while attachCallback and
 * detachCallback hook a caller's callback onto that task's newest listener. loadLocalFonts reads
 * fonts from the .meta files in one directory, and loadAllFonts combines the yiziyun and font
 * directories. mergeFonts pairs a remote list with the local fonts and refills the static
 * pendingFonts list. findFontByKey searches that list first and rescans disk only when it is
 * empty, so its result depends on the last merge made by any instance.
 */
package app.font;

import android.content.Context;

import com.xinmei365.elsavex.FontCenter;
import com.xinmei365.elsavex.bean.Font;
import com.xinmei365.elsavex.callback.FontDownloadCallBack;

import app.download4.DownloadManager;
import app.download4.DownloadTask;
import elsavex.task.FontDownloadListener;
import elsavex.task.TaskFactory;
import elsavex.util.Md5Util;
import elsavex.util.StorageUtil;

import io.mmap.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FontDownloadManager {
    private ArrayList<Font> fonts = new ArrayList<>();
    /**
     * Shared by every instance; mergeFonts refills it with the remote fonts that have no local
     * copy, followed by all local fonts.
     */
    public static final List<Font> pendingFonts = new ArrayList<>();
    private Context context;
    /**
     * No setter appears here, so getFileExtension yields zip; only a value of 2 gives apk.
     */
    private int packType = 1;

    public FontDownloadManager(Context context) {
        this.context = context;
    }

    //绑定下载状态
    public void attachCallback(FontDownloadCallBack callback, Font font) {
        if (callback == null) {
            return;
        }
        if (font == null) {
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance(context);
        // Tasks are looked up by download URL, so a font with no registered task gets no callback.
        DownloadTask task = downloadManager.findTask(font.getDownloadUr());
        if (task == null) {
            return;
        }
        List<FontDownloadListener> downloadListener = task.getListeners();
        if (downloadListener.size() == 0) {
            return;
        }
        // Only the most recently added listener on the task receives the callback.
        FontDownloadListener listener = downloadListener.get(downloadListener.size() - 1);
        listener.addCallback(callback);
    }

    public void startDownload(final FontDownloadCallBack callback, Font f) {

        // fonts with jump type 2 are not downloaded here
        if (f.getJumpType() == 2) {
            return;
        }

        // The jump type is checked first, so a type-2 font returns even when the callback is null.
        if (callback == null) {
            return;
        }

        File fontDir = new File(FontPaths.getYiziyunDir(context));
        if (!fontDir.exists() || !fontDir.isDirectory()) {
            fontDir.mkdirs();
        }

        // The file name is the MD5 of the URL plus the extension FontCenter reports, so one URL
        // always maps to one file path.
        String enPath =
                new File(FontPaths.getYiziyunDir(context), Md5Util.md5(f.getDownloadUr())
                        + "." + FontCenter.getInstance().getDownloadFontTypeString()).getAbsolutePath();
        // judge the download task is exist or not
        DownloadTask task1;
        TaskFactory taskFactory = TaskFactory.getInstance(context);
        DownloadManager downloadManager = DownloadManager.getInstance(context);
        task1 = downloadManager.findTask(f.getDownloadUr());
        // An existing task for the URL is restarted as it is; only a new task is typed, given the
        // font as its attachment and wired to the callback.
        if (null == task1) {
            task1 = taskFactory.createTask(f, enPath);
            task1.setType(2);
            task1.getInfo().setAttachment(f);
            attachCallback(callback, f);
        }
        downloadManager.start(task1);
        // onStart fires after start for both new and reused tasks, keyed by the font key.
        callback.onStart(f.getFontKey());
    }

    public String getFileExtension() {
        return packType == 2 ? "apk" : "zip";
    }

    public Font findFontByKey(String fontKey) {
        List<Font> fonts = new ArrayList<Font>();
        // A non-empty pending list from the last merge is used as it is, without rescanning disk;
        // fontKey must be non-null because equals is called on it.
        if (pendingFonts.size() > 0) {
            fonts.addAll(pendingFonts);
        } else {
            fonts = loadAllFonts();
        }
        for (Font font : fonts) {
            if (fontKey.equals(font.getFontKey())) {
                return font;
            }
        }
        return null;
    }

    /**
     * Keeps the remote order and swaps in the local font with the same key. For example, remote
     * [A, B] and local [B', C] return [A, B'] and leave pendingFonts as [A, B', C], so local-only
     * fonts appear only in pendingFonts.
     */
    public List<Font> mergeFonts(List<Font> remoteFonts, String fontDir) {
        List<Font> all = new ArrayList<Font>();
        List<Font> local = loadLocalFonts(fontDir);
        // Cleared first so pendingFonts reflects only this merge.
        pendingFonts.clear();
        for (Font font : remoteFonts) {
            boolean found = false;
            for (Font localFont : local) {
                if (font.getFontKey().equals(localFont.getFontKey())) {
                    found = true;
                    all.add(localFont);
                    break;
                }
            }

            if (!found) {
                all.add(font);
                pendingFonts.add(font);
            }
        }

        pendingFonts.addAll(local);
        return all;
    }

    public List<Font> loadLocalFonts(String localPath) {
        String yiziyunDir = FontPaths.getYiziyunDir(context);
        // A null or empty path falls back to the yiziyun directory.
        if (localPath == null || "".equals(localPath)) {
            localPath = yiziyunDir;
        }

        // 1 when the fonts are read from the font directory, else 0
        int fontDirFlag = yiziyunDir.equals(localPath) || !FontPaths.getFontDir(context).equals(localPath) ? 0 : 1;
        List<Font> fonts = new ArrayList<>();

        // An unmounted storage, a missing directory or a failed listing each yield an empty list.
        if (!StorageUtil.isStorageMounted()) return fonts;

        File fontDir = new File(localPath);

        if (!fontDir.exists()) return fonts;

        File[] metaFiles = fontDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".meta");
            }
        });
        if (metaFiles == null) return fonts;

        // Only the first line of each .meta file is parsed. A font is kept only if its local file
        // exists, and an IOException skips just that file.
        for (File metaFile : metaFiles) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(metaFile));
                String fontMetaStr = reader.readLine();
                if (fontMetaStr != null) {
                    Font font = com.xinmei365.elsavex.bean.a_2.a(context, fontMetaStr, fontDirFlag);
                    if (font != null && new File(font.getEnLocalPath()).exists()) {
                        fonts.add(font);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }

        return fonts;
    }

    /**
     * Yiziyun fonts win over font-directory fonts with the same key, and fonts with a null key on
     * either side are kept. For example, yiziyun [A, B] and font directory [B, C] yield [A, B, C],
     * with B taken from yiziyun.
     */
    public List<Font> loadAllFonts() {
        List<Font> yiziyunFonts = loadLocalFonts(null);
        List<Font> fontFonts = loadLocalFonts(FontPaths.getFontDir(context));
        List<Font> fonts = new ArrayList<>();
        for (Font localFont : yiziyunFonts) {
            for (Iterator<Font> iterator = fontFonts.iterator(); iterator.hasNext();) {
                Font font = iterator.next();
                if (localFont.getFontKey() == null || font.getFontKey() == null) continue;
                if (localFont.getFontKey().equals(font.getFontKey())) {
                    iterator.remove();
                }
            }
        }
        fonts.addAll(yiziyunFonts);
        fonts.addAll(fontFonts);
        return fonts;
    }

    public boolean isDownloading(Font font) {
        // Any task registered for the URL counts, whatever its progress.
        return DownloadManager.getInstance(context).findTask(font.getDownloadUr()) != null;
    }

    public void detachCallback(FontDownloadCallBack callback, Font font) {
        if (callback == null) {
            return;
        }
        if (font == null) {
            return;
        }
        DownloadManager downloadManager = DownloadManager.getInstance(context);
        DownloadTask task = downloadManager.findTask(font.getDownloadUr());
        if (task == null) {
            return;
        }
        List<FontDownloadListener> downloadListener = task.getListeners();
        if (downloadListener.size() == 0) {
            return;
        }
        // Removes the callback from the same newest listener that attachCallback used, so it only
        // matches if no listener was added in between.
        FontDownloadListener listener = downloadListener.get(downloadListener.size() - 1);
        listener.removeCallback(callback);
    }
}

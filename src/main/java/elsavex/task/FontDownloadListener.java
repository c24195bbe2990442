package elsavex.task;

import com.xinmei365.elsavex.bean.Font;
import com.xinmei365.elsavex.callback.FontDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.download4.DownloadInfo;
import app.download4.DownloadListener;
import app.download4.DownloadTask;
import elsavex.util.FontJsonWriter;
import io.mmap.IoUtils;

/**
 * Hands the events of one font's download task on to the font callbacks. A font served as a
 * package (a zip, FontDownloadManager's pack type 1) is unpacked: its .ttf/.otf takes the place of
 * the package under the download's name. A finished font gets its ".meta" file beside it, which
 * FontDownloadManager.loadLocalFonts reads back.
 */
public class FontDownloadListener implements DownloadListener {
    private final Font font;
    private final List<FontDownloadCallBack> callbacks = new ArrayList<>();

    public FontDownloadListener(Font font) {
        this.font = font;
    }

    public void addCallback(FontDownloadCallBack callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FontDownloadCallBack callback) {
        callbacks.remove(callback);
    }

    private List<FontDownloadCallBack> callbacks() {
        return new ArrayList<>(callbacks);
    }

    @Override
    public void onStart(DownloadTask task, DownloadInfo info) {
    }

    @Override
    public void onQueued(DownloadInfo info) {
        for (FontDownloadCallBack callback : callbacks()) {
            callback.waited(font.getFontKey());
        }
    }

    @Override
    public void onResumed(DownloadTask task, DownloadInfo info) {
    }

    @Override
    public void onCanceled(DownloadTask task, DownloadInfo info) {
        for (FontDownloadCallBack callback : callbacks()) {
            callback.canceled(font.getFontKey());
        }
    }

    @Override
    public void onPaused(DownloadInfo info) {
        for (FontDownloadCallBack callback : callbacks()) {
            callback.paused(font.getFontKey());
        }
    }

    @Override
    public void onCompleted(DownloadInfo info) {
        try {
            unpack(new File(info.getSavePath()));
        } catch (IOException e) {
            onError(null, info, 1);
            return;
        }
        font.setEnLocalPath(info.getSavePath());
        FontJsonWriter.writeFontToFile(font, info.getSavePath() + ".meta");
        for (FontDownloadCallBack callback : callbacks()) {
            callback.onSucceed(font.getFontKey(), info.getSavePath());
        }
    }

    @Override
    public void onError(DownloadTask task, DownloadInfo info, int error) {
        for (FontDownloadCallBack callback : callbacks()) {
            callback.onFailed(font.getFontKey(), error, info.getUrl());
        }
    }

    /** Replaces a font package by the first font file it holds; a plain font file stays as it is. */
    private static void unpack(File file) throws IOException {
        File unpacked = new File(file.getPath() + ".font");
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName().toLowerCase();
                if (!entry.isDirectory() && (name.endsWith(".ttf") || name.endsWith(".otf"))) {
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(unpacked)) {
                        IoUtils.copy(in, out);
                    }
                    break;
                }
            }
        } catch (java.util.zip.ZipException notAPackage) {
            return;
        }
        if (!unpacked.exists() || !file.delete() || !unpacked.renameTo(file)) {
            throw new IOException("no font in the package " + file);
        }
    }
}

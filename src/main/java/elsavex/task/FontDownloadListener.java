package elsavex.task;

import com.xinmei365.elsavex.bean.Font;
import com.xinmei365.elsavex.callback.FontDownloadCallBack;

import java.util.ArrayList;
import java.util.List;

import app.download4.DownloadInfo;
import app.download4.DownloadListener;
import app.download4.DownloadTask;
import elsavex.util.FontJsonWriter;

/**
 * Hands the events of one font's download task on to the font callbacks. A finished font gets its
 * ".meta" file beside it, which FontDownloadManager.loadLocalFonts reads back.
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
}

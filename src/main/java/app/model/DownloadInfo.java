/*
 * Holds the changing state of one download: its URL, final save path, temporary path, total size,
 * bytes written, status and the size last reported to listeners. Download pool threads write these
 * values while the main-looper handler reads them; the changing fields are volatile, so each write
 * is visible to the other thread.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {

    // 文件总大小
    private volatile int fileSize;
    /**
     * Sum of bytes written across all segments, set by DownloadTask.updateProgress.
     */
    private volatile int complete;
    private final String url;
    private final String savePath;
    /**
     * DownloadTask's handler maps 0 to onWaiting, 1 to onStarted, 2 to onProgress, 3 to onPause, 4
     * to onFinish, 5 to file finalization and 6 to onError.
     */
    private volatile int status;
    private final String tempPath;
    /**
     * Value of complete at the last progress notice, used to post progress only in steps of more
     * than 100 KiB.
     */
    private volatile int notifiedSize;

    private List items = new ArrayList();

    private Object tag;


    DownloadInfo(int fileSize, int complete, String url, String savePath, int status) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.url = url;
        this.savePath = savePath;
        this.status = status;
        // Derived once from the save path, so "a.dict" gives "a.dict.tmp".
        this.tempPath = savePath + ".tmp";
    }

    public int getComplete() {
        return complete;
    }

    public Object getTag() {
        return tag;
    }

    public int getFileSize() {
        return fileSize;
    }

    int getNotifiedSize() {
        return notifiedSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getStatus() {
        return status;
    }

    String getTempPath() {
        return tempPath;
    }

    public String getUrl() {
        return url;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    void setNotifiedSize(int notifiedSize) {
        this.notifiedSize = notifiedSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
                + ", urlStr=" + url + ", savePath=" + savePath
                + ", status=" + status + ", tempPath=" + tempPath
                + "]";
    }

}

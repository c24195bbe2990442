/*
 * Callbacks that a DownloadTask's main-looper handler invokes; the task status selects which one
 * runs, and onComplete follows a successful file finalization.
 */
package app.model;

public interface DownloadListener {

    void onFinish(DownloadTask task, DownloadInfo info);

    void onWaiting(DownloadInfo info);

    void onStarted(DownloadInfo info);

    void onPause(DownloadTask task, DownloadInfo info);

    void onError(DownloadTask task, DownloadInfo info, int errCode);

    void onComplete(DownloadTask task, DownloadInfo info);

    void onProgress(DownloadInfo info);
}

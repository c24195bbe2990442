/*
 * Lifecycle callbacks a DownloadTask reports to; DownloadManager's inner listener uses them to
 * move tasks between its pending and active lists.
 */
package app.download4;

public interface DownloadListener {
	void onStart(DownloadTask task, DownloadInfo info);
	void onQueued(DownloadInfo info);
	void onResumed(DownloadTask task, DownloadInfo info);
	void onCanceled(DownloadTask task, DownloadInfo info);
    void onPaused(DownloadInfo info);
	void onCompleted(DownloadInfo info);
	void onError(DownloadTask task, DownloadInfo info, int error);
}

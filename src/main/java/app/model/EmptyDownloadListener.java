/*
 * Implements every DownloadListener callback with an empty body, so a caller can subclass it and
 * override only the callbacks it needs. Any event it does not override is ignored.
 */
package app.model;

public class EmptyDownloadListener implements DownloadListener {

    @Override
    public void onFinish(DownloadTask task, DownloadInfo info) {

    }

    @Override
    public void onWaiting(DownloadInfo info) {

    }

    @Override
    public void onStarted(DownloadInfo info) {

    }

    @Override
    public void onPause(DownloadTask task, DownloadInfo info) {

    }

    @Override
    public void onError(DownloadTask task, DownloadInfo info, int errCode) {

    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo info) {

    }

    @Override
    public void onProgress(DownloadInfo info) {

    }

}

/*
 * Listens to one dictionary archive download. It stamps a start time when the download starts
 * waiting. On completion it hands the file to a DictUnzipTask on the shared AsyncTask thread pool
 * and logs an analytics event with the locale, elapsed milliseconds and declared size. On error it
 * raises the manager's log counter, which throttles later automatic download requests, and logs
 * the locale, status code and its message.
 */
package dict.download;

import android.os.AsyncTask;
import android.os.SystemClock;

import app.debug.EventExtras;
import app.model.DownloadInfo;
import app.model.DownloadTask;
import app.model.EmptyDownloadListener;

import ads.AnalyticsLogger;
import errors.ErrorCodes;

import com.bralerix.model.app.DictDownloadData;

public class DictDownloadCallback extends EmptyDownloadListener {

    protected final DictDownloadData dictItem;
    /**
     * Read from the monotonic elapsedRealtime clock in onWaiting; it stays 0 until onWaiting runs.
     */
    protected long startTime;

    public DictDownloadCallback(DictDownloadData dictInfo) {
        this.dictItem = dictInfo;
    }

    @Override
    public void onWaiting(DownloadInfo info) {
        super.onWaiting(info);
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onError(DownloadTask task, DownloadInfo item, int status) {
        super.onError(task, item, status);
        // Feeds the limit in startDownloadInternal: once more than three failures build up inside
        // an 8-hour window, requests that pass no listeners are dropped.
        DictDownloadManager.getInstance().incrementLogCount();
        EventExtras.ExtraBundle bundle = EventExtras.newExtras();
        bundle.putString("dict", dictItem.dictInfo.locale);
        bundle.putString("error_code", String.valueOf(status));
        bundle.putString("error_msg", ErrorCodes.getMessage(status));
        AnalyticsLogger.getInstance().logEventWithBundle("lang_dict_setting_download_error", bundle.getBundle(), 2);
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo item) {
        super.onComplete(task, item);
        startDownload(item);
        EventExtras.ExtraBundle bundle = EventExtras.newExtras();
        bundle.putString("dict", dictItem.dictInfo.locale);
        bundle.putString("session_time", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        bundle.putString("size", String.valueOf(dictItem.dictInfo.size));
        AnalyticsLogger.getInstance().logEventWithBundle("lang_dict_setting_download_ok", bundle.getBundle(), 2);
    }

    @Override
    public void onProgress(DownloadInfo item) {
        super.onProgress(item);
    }

    protected void startDownload(DownloadInfo item) {
        new DictUnzipTask(item, dictItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}

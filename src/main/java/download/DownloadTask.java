/*
 * Builds a download request through chained setters. start hands the url and file name to
 * DownloadService. If a listener is set, start also relays broadcasts with the action
 * DownloadServiceAction to that listener. The listener must be set before start, because the
 * receiver is registered only if one exists at that moment. clearListener afterwards keeps the
 * receiver registered but silences the callbacks.
 */
package download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import broadcast.BroadcastSender;

import com.bralerix.application.AppContext;
import com.bralerix.service.DownloadService;

public class DownloadTask {

    private String url;
    private String fileName;
    private ProgressListener listener;
    private BroadcastReceiver receiver;

    public void clearListener() {
        listener = null;
    }

    public interface ProgressListener {
        void onProgress(int progress, Exception exception, DownloadTask task);
    }

    /**
     * The anonymous receiver reads url and listener from this task when each broadcast arrives, so
     * changing either after start affects which broadcasts match and who is told.
     */
    public void start() {
        if (listener != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // Broadcasts for other downloads are skipped. TextUtils.equals also treats two
                    // nulls as equal, so a broadcast without a url matches a task whose url was
                    // never set.
                    if (!TextUtils.equals(intent.getStringExtra("url"), url)) {
                        return;
                    }
                    // A missing code defaults to 1, so it counts as a failure. Only code 0 reaches
                    // the listener with a null exception; any other code wraps the message in a
                    // new Exception.
                    int code = intent.getIntExtra("code", 1);
                    int progress = intent.getIntExtra("progress", 0);
                    String msg = intent.getStringExtra("message");

                    if (listener != null) {
                        listener.onProgress(progress, code == 0 ? null : new Exception(msg), DownloadTask.this);
                    }
                    // The receiver unregisters itself only when a broadcast reports progress 100,
                    // whether that broadcast carried a success code or an error code.
                    if (progress == 100) {
                        BroadcastSender.getInstance(AppContext.getInstance().getContext()).unregisterReceiver(receiver);
                    }
                }
            };
            BroadcastSender.getInstance(AppContext.getInstance().getContext()).registerReceiver(receiver, new IntentFilter("DownloadServiceAction"));
        }

        DownloadService.start(AppContext.getInstance().getContext(), url, fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public DownloadTask setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTask setListener(ProgressListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }
}

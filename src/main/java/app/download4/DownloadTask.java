package app.download4;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One font download into "&lt;file&gt;.tmp", resumed from its saved record with a Range request and
 * renamed to the file when whole. Status: 0 queued, 1 started, 2 downloading, 3 paused,
 * 5 complete, 6 error. The manager's listener is told first, then the others, on the main thread.
 */
public class DownloadTask {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);

    private final DownloadInfo info;
    private final List listeners = new ArrayList();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener managerListener;
    private int priority = 1;
    private int type;

    DownloadTask(String url, String savePath) {
        // The size is -1 until the server reports it.
        info = new DownloadInfo(-1, 0, url, savePath, 0);
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The manager's listener, told of every event before the others. */
    public void setListener(DownloadListener listener) {
        this.managerListener = listener;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List getListeners() {
        return listeners;
    }

    synchronized void start() {
        if (info.getStatus() == 1 || info.getStatus() == 2) {
            return;
        }
        File temp = new File(info.getTempPath());
        int[] record = DownloadRecordStore.getInstance().load(info.getUrl());
        boolean resumed = record != null && temp.exists() && temp.length() >= record[0];
        if (resumed) {
            info.setOffset(record[0]);
            info.setCompleteSize(record[0]);
            info.setFileSize(record[1]);
        } else {
            temp.delete();
            info.setOffset(0);
            info.setCompleteSize(0);
        }
        info.setStatus(1);
        DownloadStore.getInstance().save(info);
        dispatch(resumed ? Event.RESUMED : Event.STARTED, 0);
        EXECUTOR.execute(this::download);
    }

    private void download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(10000);
            int offset = info.getOffset();
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code);
            }
            if (code != 206) {
                // The server sent the whole file, so writing starts over.
                offset = 0;
                info.setCompleteSize(0);
            }
            int length = conn.getContentLength();
            info.setFileSize(length < 0 ? -1 : offset + length);
            info.setStatus(2);
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(info.getTempPath(), "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[32 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.setCompleteSize(info.getCompleteSize() + n);
                    DownloadRecordStore.getInstance().save(info.getUrl(), info.getCompleteSize(), info.getFileSize());
                }
            }
            File target = new File(info.getSavePath());
            target.delete();
            if (!new File(info.getTempPath()).renameTo(target)) {
                throw new java.io.IOException("cannot move the download to " + target);
            }
            DownloadRecordStore.getInstance().delete(info.getUrl());
            DownloadStore.getInstance().delete(info.getUrl());
            info.setStatus(5);
            dispatch(Event.COMPLETED, 0);
        } catch (Exception e) {
            info.setStatus(6);
            DownloadStore.getInstance().save(info);
            dispatch(Event.ERROR, 1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private enum Event { STARTED, RESUMED, COMPLETED, ERROR }

    private void dispatch(Event event, int error) {
        handler.post(() -> {
            List all = new ArrayList();
            if (managerListener != null) {
                all.add(managerListener);
            }
            all.addAll(listeners);
            for (Object o : all) {
                DownloadListener l = (DownloadListener) o;
                switch (event) {
                    case STARTED:
                        l.onStart(this, info);
                        break;
                    case RESUMED:
                        l.onResumed(this, info);
                        break;
                    case COMPLETED:
                        l.onCompleted(info);
                        break;
                    default:
                        l.onError(this, info, error);
                        break;
                }
            }
        });
    }
}

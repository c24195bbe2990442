/*
 * Downloads one URL into a temporary file that can be resumed through segment records kept in
 * DownloadDatabase and InfoTable, and moves the file to its save path when done. start loads or
 * creates segments on a background AsyncTask, then startSegments submits one SegmentDownloader per
 * unfinished segment to the download pool. Downloader threads write bytes, store segment progress
 * and call updateProgress, which folds the segment states into the task status and posts messages
 * to a handler on the main looper. That handler calls listeners for the current status and, for
 * status 5, runs finalizeFile once before onComplete reaches every listener.
 */
package app.model;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.ErrorReporter;
import app.core.FileUtils;

import app.util2.ThreadPools;

import config.BuildFlags;

public class DownloadTask {

    /**
     * Always 1 here, so a new download uses a single segment.
     */
    protected int threadCount = 1;
    /**
     * DownloadManager orders its waiting list by this value, higher first.
     */
    protected int priority = 1;
    /**
     * CacheKey segments of the current download; loadOrCreateSegments rebuilds the list and
     * resetTask empties it.
     */
    protected List segments = new ArrayList();
    /**
     * Set once segments are loaded. resetTask clears it, which stops running downloader loops and
     * makes the next start reload the segments.
     */
    protected volatile boolean active = false;
    protected List listeners = new ArrayList();
    /**
     * Set when finalization starts and cleared only if it fails; while it is set, start returns
     * early and further status-5 messages are ignored.
     */
    protected boolean preparing = false;
    protected Handler handler;

    protected DownloadDatabase database;
    protected InfoTable infoTable;

    protected DownloadInfo info;

    DownloadTask(String url, String savePath) {
        // A file size of -1 means unknown until a response gives a content length; status 0 is
        // reported as waiting.
        info = new DownloadInfo(-1, 0, url, savePath, 0);
        threadCount = 1;
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // posts the message.
        handler = new UiHandler(Looper.getMainLooper());
        database = DownloadDatabase.getInstance();
        infoTable = InfoTable.getInstance();
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Derives the task status from the segment states and posts a message when listeners should
     * hear about it. Downloader threads and the main thread both call it, hence synchronized.
     */
    public synchronized void updateProgress() {

        // Status 5 is final here: it is posted again without being recomputed.
        if (info.getStatus() == 5) {
            notifyListeners();
            return;
        }

        // Statuses 3 and 4 are not overwritten by segment states, and an empty segment list leaves
        // the status unchanged.
        if (segments.size() < 1
                || info.getStatus() == 3
                || info.getStatus() == 4) {
            return;
        }

        int newStatus = ((CacheKey) segments.get(0)).getState();

        // The first segment in state 6, 4 or 2 decides the status; if none matches, the last
        // segment's state is used. Example: states [5, 2] give 2, while [5, 5] give 5.
        for (Iterator it = segments.iterator(); it.hasNext(); ) {
            newStatus = ((CacheKey) it.next()).getState();
            if (newStatus != 6
                    && newStatus != 4
                    && newStatus != 2) {
                continue;
            }
            break;
        }
        info.setStatus(newStatus);

        // Statuses below 4 post only on progress steps; 4 and above post on every call.
        if (info.getStatus() < 4) {

            // 更新当前进度
            int sum = 0;
            int size = segments.size();
            for (int i = 0; i < size; i++) {
                sum += ((CacheKey) segments.get(i)).getVersion();
            }

            // Complete is the sum of the bytes written by each segment.
            info.setComplete(sum);

            // 更新通知进度（100K）
            if (info.getComplete() - info.getNotifiedSize() > 100 * 1024) {
                // Posts only after more than 100 KiB since the last notice. With 0 notified,
                // 102401 bytes post, and the next notice needs at least 204802.
                info.setNotifiedSize(info.getComplete());
                handler.sendEmptyMessage(0);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void notifyListeners() {
        sendStatus(null);
    }

    /**
     * A non-null listener gets a message with code 100 carrying that listener, so only it is told.
     * Null posts code 0 to every listener.
     */
    public void sendStatus(DownloadListener listener) {
        if (listener != null) {
            Message msg = Message.obtain();
            msg.what = 100;
            msg.obj = listener;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    // ----------------------------------------------------------
    // 添加监听器
    //
    public void addListener(DownloadListener listener) {
        // A listener is added only once and receives the current status straight away through a
        // targeted message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            sendStatus(listener);
        }
    }

    class UiHandler extends Handler {

        public UiHandler(Looper looper) {
            super(looper);
        }

        private void dispatchToListener(Message msg, DownloadListener l) {
            if (l == null)
                return;

            // The status is read when the message is handled, not when it was posted, so a
            // listener sees the latest state.
            switch (info.getStatus()) {
                case 0:
                    l.onWaiting(info);
                    break;
                case 1:
                    l.onStarted(info);
                    break;
                case 2:
                    l.onProgress(info);
                    break;
                case 3:
                    l.onPause(DownloadTask.this, info);
                    break;
                case 5:
                    // Only the first listener reached triggers finalizeFile; the rest return here,
                    // and all of them get onComplete from the finalization's result.
                    if (preparing) {
                        return;
                    }
                    preparing = true;
                    finalizeFile(l);
                    break;
                case 4:
                    // Wipes saved records and the temporary file before onFinish is called.
                    resetTask();
                    l.onFinish(DownloadTask.this, info);
                    break;
                case 6:
                    // The message code becomes the error code, so failures posted by a downloader
                    // arrive as 4.
                    l.onError(DownloadTask.this, info, msg.what);
                    break;
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 100) {
                dispatchToListener(msg, (DownloadListener) msg.obj);
            } else {
                for (int i = 0; i < listeners.size(); i++) {
                    DownloadListener l = (DownloadListener) listeners.get(i);
                    dispatchToListener(msg, l);
                }
            }
        }
    }

    /**
     * Moves the temporary file to the save path on a background thread and reports the outcome on
     * the main thread.
     */
    protected void finalizeFile(DownloadListener l) {

        final DownloadListener listener = l;

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    File tmpFile = new File(info.getTempPath());
                    File origFile = new File(info.getSavePath());
                    boolean success;

                    // When the save file already exists, as when start finds a finished download,
                    // the leftover temporary file is deleted and the move counts as done.
                    if (origFile.exists()) {
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        success = true;
                    } else {
                        success = tmpFile.renameTo(origFile);
                    }
                    // On success the segment and info records are removed, so the download is not
                    // resumed again.
                    if (success)
                        resetTask();

                    return success;
                } catch (Throwable t) {
                }
                // Any throwable during the move ends here and counts as a failure.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // On failure preparing is cleared so a later status-5 message can retry, and only
                // the listener that triggered finalization gets onError with code 5.
                if (!success) {
                    preparing = false;
                    listener.onError(DownloadTask.this, info, 5);
                } else {
                    for (int i = 0; i < listeners.size(); i++) {
                        ((DownloadListener) listeners.get(i)).onComplete(DownloadTask.this, info);
                    }
                }
            }
        }.execute();

    }

    /**
     * Called by DownloadManager.startNextTask. It returns while finalization runs, reports an
     * already saved file, or else loads segments first or resumes them.
     */
    synchronized void start() {
        if (preparing) {
            return;
        }

        // Example: a saved file of 2048 bytes gives status 5 with size and complete both 2048, and
        // finalization then deletes any temporary file.
        if (isDownloaded()) {
            File origFile = new File(info.getSavePath());
            info.setStatus(5);
            info.setFileSize((int) origFile.length());
            info.setComplete(info.getFileSize());
            notifyListeners();
            return;
        }

        // Segment loading touches the database and file system, so it runs in doInBackground;
        // startSegments then runs in onPostExecute on the main thread.
        if (!active) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return loadOrCreateSegments();
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    // A task that reached status 4 during loading is not started.
                    if (info.getStatus() == 4) {
                        return;
                    }
                    if (success.booleanValue()) {
                        active = true;
                        startSegments();
                    }
                }

            }.execute();
        } else {
            // Already active, for example after a pause, so the loaded segments are launched again
            // directly.
            startSegments();
        }
    }

    /**
     * Runs in the background. It either starts a fresh download with one segment or restores saved
     * segments and their progress, and returns false only when the status is 4.
     */
    private boolean loadOrCreateSegments() {
        if (info.getStatus() == 4) {
            return false;
        }
        segments.clear();

        if (shouldRestart()) {
            if (!BuildFlags.silent) {
                Log.e("DictDownload", "xxxx new download");
            }
            // The end offset is fileSize - 1. With the unknown size -1 this is -2, which the
            // downloader replaces once the response length is known.
            CacheKey sk = new CacheKey(threadCount - 1, 0, info.getFileSize() - 1,
                    0, info.getUrl(), 0,
                    info.getTempPath());
            segments.add(sk);
            // The new segment and the info row are both saved before downloading, so a later start
            // can resume.
            database.insertSegments(segments);
            infoTable.save(info);
            updateProgress();
        } else {
            if (info == null) {
                return true;
            }

            segments.addAll(database.getSegments(info.getUrl()));
            // File size is rebuilt from the saved segments, each adding end - start + 1: a segment
            // from 0 to 999 adds 1000.
            info.setFileSize(0);

            int complete = 0;
            for (Iterator it = segments.iterator(); it.hasNext(); ) {
                CacheKey seg = (CacheKey) it.next();
                info.setFileSize(info.getFileSize() + seg.getFlags() - seg.getGroup() + 1);
                complete += seg.getVersion();

                // States 2 and above, except finished segments (5), are set back to 3, so
                // startSegments launches them again.
                if (seg.getState() >= 2 && seg.getState() != 5) {
                    seg.setState(3);
                    database.updateSegment(seg);
                }
            }

            info.setComplete(complete);

            if (info.getStatus() == 4) {
                return false;
            }

            // Set to 3; startSegments moves it to 2 when it launches downloaders.
            info.setStatus(3);
        }

        return true;
    }

    private boolean isDownloaded() {
        File origFile = new File(info.getSavePath());
        return origFile.exists();
    }

    /**
     * Returns true when there is nothing to resume. Segment records without a temporary file, or a
     * temporary file without records, are discarded first, so the new download starts from an
     * empty state.
     */
    private boolean shouldRestart() {
        boolean dbExists = database.hasSegments(info.getUrl());
        File tmpFile = new File(info.getTempPath());

        if (!dbExists) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            return true;
        }

        if (!tmpFile.exists()) {
            resetTask();
            return true;
        }
        return false;
    }

    /**
     * Launches a SegmentDownloader on the shared download executor for each segment that is
     * neither running (2) nor finished (5), then recomputes progress.
     */
    synchronized private void startSegments() {
        try {
            for (Iterator it = segments.iterator(); it.hasNext(); ) {
                CacheKey seg = (CacheKey) it.next();

                // State 0 becomes 1 and is stored before the launch.
                if (seg.getState() == 0) {
                    seg.setState(1);
                    database.updateSegment(seg);
                }

                if (info.getStatus() == 4) {
                    return;
                }

                // Set before the launch so that updateProgress and the downloader loop, which
                // stops at status 3 or above, see the task as running.
                info.setStatus(2);

                // Marking the segment 2 here keeps a second startSegments call from launching
                // another downloader for it.
                if (seg.getState() != 2 && seg.getState() != 5) {
                    seg.setState(2);
                    SegmentDownloader loader = new SegmentDownloader(seg);

                    ThreadPools.getDownloadExecutor().execute(loader);
                }
            }

            updateProgress();
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the info row, the segment rows and the temporary file for this URL; the save file is
     * kept.
     */
    private synchronized void resetTask() {
        segments.clear();
        infoTable.delete(info);
        database.deleteSegments(info.getUrl());
        FileUtils.deleteFile(info.getTempPath());
        active = false;
    }

    /**
     * Downloads one segment's byte range into the shared temporary file and stores its progress
     * after every chunk.
     */
    class SegmentDownloader implements Runnable {

        private CacheKey segment;

        public SegmentDownloader(CacheKey segment) {
            this.segment = segment;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            InputStream ins = null;

            try {

                // The segment's tag holds the URL to fetch.
                URL url = new URL(segment.getTag());
                if (!BuildFlags.silent) {
                    Log.e("DictDownload", "load url " + segment.getTag());
                }
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                File tempFile = new File(info.getTempPath());
                // Without a temporary file, earlier progress cannot be reused, so the segment
                // restarts from its start.
                if (!FileUtils.fileExists(tempFile)) {
                    segment.setVersion(0);
                }

                // A Range header is sent only when resuming from a non-zero offset. Example: start
                // 0, 500 written, end 999 gives bytes=500-999.
                if (segment.getGroup() + segment.getVersion() != 0) {
                    int endpos = segment.getFlags();
                    int startpos = segment.getGroup() + segment.getVersion();
                    conn.setRequestProperty("Range", "bytes=" + startpos + "-" + endpos);
                    if (!BuildFlags.silent) {
                        Log.e("DictDownload", "bytes=" + startpos + "-" + endpos);
                    }
                }

                if (conn.getResponseCode() >= 200
                        && conn.getResponseCode() < 300) {

                    // getContentLength returns -1 when unknown. For a range request it is the
                    // length of the requested range, so the bytes before it are added.
                    int rangeStart = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? segment.getGroup() + segment.getVersion() : 0;
                    // A full body restarts the segment from its start.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        segment.setVersion(0);
                    }
                    // Example: resuming at 500 with a 206 reply of length 500 gives a file size of
                    // 1000, and a 200 reply of length 1000 also gives 1000.
                    info.setFileSize(conn.getContentLength() < 0 ? -1 : rangeStart + conn.getContentLength());
                    // Widens the segment end when the server reports more bytes, for example from
                    // -2 to 999 for a 1000-byte file.
                    if (info.getFileSize() - 1 > segment.getFlags()) {
                        segment.setFlags(info.getFileSize() - 1);
                    }
                    if (!BuildFlags.silent) {
                        Log.e("DictDownload",
                                conn.getResponseCode() + " startdownload -》"
                                        + " startpos " + segment.getGroup()
                                        + " complete " + segment.getVersion()
                                        + " end " + segment.getFlags());
                    }
                    FileUtils.ensureFile(new File(info.getTempPath()));
                    // Mode rwd writes file content synchronously to the device on each write.
                    raf = new RandomAccessFile(info.getTempPath(), "rwd");
                    // Writing continues at the start offset plus the bytes already written.
                    raf.seek(segment.getGroup() + segment.getVersion());
                    ins = conn.getInputStream();
                    byte[] b = new byte[100 * 1024];
                    int len = 0;

                    while ((len = ins.read(b)) != -1) {
                        // The loop also stops at status 3 or above or after a reset. It then exits
                        // with len not -1, so the end-of-stream completion below is skipped.
                        if (info.getStatus() >= 3) {
                            break;
                        }

                        if (!active) {
                            break;
                        }

                        raf.write(b, 0, len);
                        segment.setVersion(segment.getVersion() + len);
                        segment.setState(2);

                        // Marked complete once written bytes reach end minus start plus one. For
                        // example, with start 0 and end 999, this happens at 1000 bytes.
                        if (segment.getFlags() >= 0
                                && segment.getVersion() >= segment.getFlags()
                                - segment.getGroup() + 1) {
                            segment.setState(5);
                        }

                        // Progress is stored after every chunk, so a restart resumes from the last
                        // written byte.
                        database.updateSegment(segment);

                        // Progress is recomputed only while the task status is 2.
                        if (info.getStatus() == 2) {
                            if (!BuildFlags.silent) {
                                Log.e("DictDownload",
                                        "success " + segment.getGroup()
                                                + " " + segment.getVersion() + " "
                                                + segment.getFlags());
                            }
                            updateProgress();
                        }
                        // Sleeps 10 ms after each chunk of up to 100 KiB.
                        Thread.sleep(10);

                        if (!BuildFlags.silent) {
                            Log.e("DictDownload", " + " + len + " -> " + segment.getVersion()
                                    + " / " + segment.getFlags());
                        }
                    }

                    // With no content length, the end of the stream marks the segment complete.
                    if (len == -1 && segment.getFlags() < 0) {
                        segment.setState(5);
                        database.updateSegment(segment);
                        updateProgress();
                    }
                } else {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }

            } catch (Exception e) {
                if (!BuildFlags.silent) {
                    Log.e("DictDownload", e.getMessage());
                }
                ErrorReporter.report(e, false);
                // Only the first failing downloader sets status 6 and posts code 4, so several
                // failing segments produce one error message.
                if (info.getStatus() != 6) {
                    info.setStatus(6);
                    handler.sendEmptyMessage(4);
                }
            } finally {
                // A downloader that ends unfinished leaves the segment paused, so a later start
                // launches it again.
                if (segment.getState() == 2) {
                    segment.setState(3);
                }
                // The final segment state is stored whether the download ended normally or through
                // an exception.
                database.updateSegment(segment);
                FileUtils.closeQuietly(ins);
                FileUtils.closeQuietly(raf);

                try {
                    // conn stays null when the URL or the connection setup fails; the exception
                    // that follows is caught here.
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

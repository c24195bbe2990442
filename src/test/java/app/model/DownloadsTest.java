package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A dictionary download stopped half way resumes from its saved segment with a Range
 * request and ends in the whole file; the font downloader keeps its own database, and a font
 * download can be started again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private HttpServer server;
    private final byte[] content = new byte[300 * 1024];
    private final List<String> ranges = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dict.zip", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int start = 0;
            int end = content.length - 1;
            int code = 200;
            if (range != null) {
                String[] parts = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(parts[0]);
                end = parts.length > 1 ? Integer.parseInt(parts[1]) : end;
                code = 206;
            }
            exchange.sendResponseHeaders(code, end - start + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, start, end - start + 1);
            }
        });
        // a server that ignores Range and names no length: always the whole body, chunked
        server.createContext("/plain.zip", exchange -> {
            ranges.add(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void stoppedDownloadResumesWithARange() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dict.zip";
        File target = new File(context.getFilesDir(), "en.zip");
        DownloadManager.getInstance(); // opens the download database

        // what an earlier run left: the first 100 KB in the temp file and its segment row
        int written = 100 * 1024;
        try (FileOutputStream out = new FileOutputStream(target.getPath() + ".tmp")) {
            out.write(content, 0, written);
        }
        DownloadDatabase.getInstance().insertSegments(Collections.singletonList(
                new CacheKey(0, 0, content.length - 1, written, url, 3, target.getPath() + ".tmp")));

        DownloadTask task = download(url, target);
        assertEquals(Collections.singletonList("bytes=" + written + "-" + (content.length - 1)), ranges);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertEquals(content.length, task.getInfo().getFileSize());
        assertTrue("the dictionary downloader keeps its own database",
                context.getDatabasePath("dict_download_db").exists());
        assertTrue("its saved segments are cleared", !DownloadDatabase.getInstance().hasSegments(url));
    }

    @Test
    public void aServerIgnoringRangeAndLengthStillGivesTheWholeFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/plain.zip";
        DownloadManager.getInstance(); // opens the download database
        // a stopped download resumed: the whole body comes back and is written from the start
        File resumed = new File(context.getFilesDir(), "resumed.zip");
        try (FileOutputStream out = new FileOutputStream(resumed.getPath() + ".tmp")) {
            out.write(content, 0, 100000);
        }
        DownloadDatabase.getInstance().insertSegments(Collections.singletonList(
                new CacheKey(0, 0, content.length - 1, 100000, base + "?a", 3, resumed.getPath() + ".tmp")));
        download(base + "?a", resumed);
        assertEquals(Collections.singletonList("bytes=100000-" + (content.length - 1)), ranges);
        assertArrayEquals(content, Files.readAllBytes(resumed.toPath()));
        // a fresh download of unknown length runs to the end of the stream
        File fresh = new File(context.getFilesDir(), "fresh.zip");
        download(base + "?b", fresh);
        assertArrayEquals(content, Files.readAllBytes(fresh.toPath()));
    }

    private static DownloadTask download(String url, File target) throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = manager.getOrCreateTask(url, target.getPath());
        final boolean[] done = new boolean[1];
        task.addListener(new EmptyDownloadListener() {
            @Override
            public void onComplete(DownloadTask t, DownloadInfo info) {
                done[0] = true;
            }
        });
        manager.enqueue(task);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the download of " + url + " completes", done[0]);
        return task;
    }

    @Test
    public void fontDownloadsTwiceInItsOwnDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dict.zip";
        File target = new File(context.getFilesDir(), "font.ttf");
        app.download4.DownloadManager manager = app.download4.DownloadManager.getInstance(context);
        app.download4.DownloadTask task = manager.obtainTask(url, target.getPath());
        final int[] completed = new int[1];
        task.addListener(new app.download4.DownloadListener() {
            public void onStart(app.download4.DownloadTask t, app.download4.DownloadInfo info) { }
            public void onQueued(app.download4.DownloadInfo info) { }
            public void onResumed(app.download4.DownloadTask t, app.download4.DownloadInfo info) { }
            public void onCanceled(app.download4.DownloadTask t, app.download4.DownloadInfo info) { }
            public void onPaused(app.download4.DownloadInfo info) { }
            public void onCompleted(app.download4.DownloadInfo info) { completed[0]++; }
            public void onError(app.download4.DownloadTask t, app.download4.DownloadInfo info, int error) { }
        });
        // an earlier run left the first 100 KB, so the first round resumes
        int written = 100 * 1024;
        try (FileOutputStream out = new FileOutputStream(target.getPath() + ".tmp")) {
            out.write(content, 0, written);
        }
        ContentValues record = new ContentValues();
        record.put("url", url);
        record.put("complete_size", written);
        record.put("file_size", content.length);
        SQLiteDatabase db = context.openOrCreateDatabase("download_db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS font_download_record (url TEXT PRIMARY KEY, complete_size INTEGER, file_size INTEGER)");
        db.insert("font_download_record", null, record);
        for (int round = 1; round <= 2; round++) {
            manager.start(task);
            for (int i = 0; i < 500 && completed[0] < round; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(round, completed[0]);
            assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        }
        assertEquals("bytes=" + written + "-", ranges.get(0));
        assertTrue(context.getDatabasePath("download_db").exists());
    }
}

package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import broadcast.BroadcastSender;

/**
 * Downloads one url into a file for download.DownloadTask and reports progress as local
 * broadcasts on "DownloadServiceAction": extras "url", "progress" (0 to 100), "code" (0 for
 * success, 1 for an error) and "message". The file is written through "&lt;file&gt;.tmp" and
 * renamed when complete; an error ends with progress 100 and code 1.
 */
public class DownloadService extends Service {

    public static final String ACTION = "DownloadServiceAction";

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void start(Context context, String url, String fileName) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("fileName", fileName);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        final String fileName = intent.getStringExtra("fileName");
        executor.execute(() -> {
            download(url, fileName);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private void download(String url, String fileName) {
        HttpURLConnection conn = null;
        File target = new File(fileName);
        File temp = new File(fileName + ".tmp");
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long done = 0;
            int reported = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Progress stays below 100 until the file is in place.
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        send(url, progress, 0, null);
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot move " + temp + " to " + target);
            }
            send(url, 100, 0, null);
        } catch (Exception e) {
            temp.delete();
            send(url, 100, 1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(String url, int progress, int code, String message) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("url", url);
        intent.putExtra("progress", progress);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        BroadcastSender.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}

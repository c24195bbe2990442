/*
 * Copies a remote resource into a local file on a background executor. If StickerManager has a
 * cached DiskLruCache snapshot, it is written to the file. Otherwise an existing non-empty file
 * counts as done, and failing that Glide downloads the resource and the result is copied.
 * startLoad keeps one task per URL in a static map until the result handler removes it, so repeat
 * calls for a URL in flight start nothing. The callback hears onStart before the load and
 * onSuccess or onFailure after it; a failure also shows a toast.
 */
package share.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.StickerManager;

import app.core.FileUtils;
import app.effect2.KeyboardUtils;
import app.util2.ThreadPools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;
import com.bumptech.glide.request.RequestOptions;
import okhttp3.internal.cache.DiskLruCache;

public class ResourceLoadTask2 extends AsyncTask<Void, Void, Pair<Boolean, Exception>> {

    private WeakReference<Context> contextRef;
    private String url;
    private String filePath;
    private LoadCallback callback;
    /**
     * Keyed by URL with weak values. The entry is removed in handleResult once the task finishes.
     */
    private static final Map<String, WeakReference<ResourceLoadTask2>> pendingTasks = new HashMap<>();
    /**
     * Optional Glide request options, applied to the download only when non-null.
     */
    RequestOptions target;

    public interface LoadCallback {
        void onSuccess();
        void onFailure();
        void onStart();
    }

    private ResourceLoadTask2(Context context, String url, String filePath, LoadCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * A URL already in the map is ignored, including its callback. executeOnExecutor runs
     * onPreExecute on the calling thread before the task is put in the map.
     */
    public static ResourceLoadTask2 startLoad(Context context, String url, String filePath, LoadCallback callback) {
        if (!pendingTasks.containsKey(url)) {
            ResourceLoadTask2 task = new ResourceLoadTask2(context, url, filePath, callback);
            task.executeOnExecutor(ThreadPools.getAsyncExecutor());
            pendingTasks.put(url, new WeakReference<>(task));
        }
        return null;
    }

    /**
     * Runs on the worker thread. Any exception, including one from the Glide future, becomes a
     * false result that carries the exception.
     */
    protected Pair<Boolean, Exception> loadResource(Void... voids) {
        Exception ex = null;
        RequestBuilder<File> builder;
        File targetFile;
        boolean isSuccess = false;
        try {
            // 先尝试从cache加载
            DiskLruCache.Snapshot snapshot = StickerManager.getInstance().getCachedResource(url);
            if (snapshot != null) {
                try {
                    // Reads the snapshot's entry 0 fully into memory. The snapshot is closed in
                    // the finally block even when the write fails.
                    BufferedSource buffer = Okio.buffer(snapshot.getSource(0));
                    isSuccess = FileUtils.writeBytes(new File(filePath), buffer.readByteArray(), false);
                } finally {
                    snapshot.close();
                }

                // 无缓存文件，下载并saveas
            } else {
                File f = new File(filePath);
                // An existing non-empty file counts as success without any network work. An empty
                // file is downloaded again.
                if (f.exists() && f.length() > 0) {
                    isSuccess = true;
                } else {
                    builder = Glide.with(AppContext.getInstance().getContext()).downloadOnly().load(url);
                    if (this.target != null) {
                        builder = builder.apply(this.target);
                    }
                    // Blocks the worker until Glide finishes downloading the file at its original
                    // size.
                    targetFile = builder.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // An invalid download leaves isSuccess false, which leads to the failure
                    // callback.
                    if (FileUtils.isValidFile(targetFile)) {
                        isSuccess = FileUtils.copyFile(targetFile, filePath);
                    }
                }
            }
        } catch (Exception e) {
            isSuccess = false;
            ex = e;
            Log.e("ResourceAsyncTask", "get resource error!", e);
        }
        return new Pair<>(isSuccess, ex);
    }

    protected void handleResult(Pair<Boolean, Exception> result) {
        // The entry is removed before the callbacks, so a callback can start a new load for the
        // same URL.
        pendingTasks.remove(url);
        boolean resInDisk = result.first;
        if (!resInDisk) {
            callback.onFailure();
            Context context = AppContext.getInstance().getContext();
            KeyboardUtils.showMessage(
                    context.getString(R.string.load_failed), Toast.LENGTH_SHORT);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    protected Pair<Boolean, Exception> doInBackground(Void... voidArr) {
        return loadResource(voidArr);
    }

    @Override
    protected void onPostExecute(Pair<Boolean, Exception> pair) {
        handleResult(pair);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only this callback use checks for null.
        if (callback != null) {
            callback.onStart();
        }
    }
}

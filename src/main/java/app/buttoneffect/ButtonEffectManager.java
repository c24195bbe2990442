/*
 * Unpacks downloaded button-effect archives and reports each item's outcome to a callback waiting
 * under its id. As a download listener, onComplete hands the item to the unzip executor. There the
 * item's folder is replaced with the zip contents, the zip is deleted and onSuccess is posted.
 * onFinish posts onSuccess directly, while onError and any exception during unzipping post
 * onFailure. Every path takes the waiting callback out of items while holding the items lock and
 * posts it to the app handler, so a registered callback is notified at most once and on the
 * handler's thread.
 */
package app.buttoneffect;

import android.util.SparseArray;

import app.callback.ObjectCallback;
import app.model.DownloadInfo;
import app.model.DownloadListener;
import app.model.DownloadTask;
import app.core.FileUtils;
import app.util2.ThreadPools;

import com.bralerix.application.AppContext;
import com.bralerix.customize.model.ButtonEffectItem;

import java.io.File;
import java.util.concurrent.ExecutorService;

import app.core.FileUtils;

/**
 * 按键特效资源下载后的解压，以及向等待中的回调分发结果
 */
public class ButtonEffectManager implements DownloadListener {
    /**
     * Waiting ObjectCallbacks keyed by item id; every read-and-remove happens inside
     * synchronized(items), so two results can never both take the same callback.
     */
    private final SparseArray items;
    private ExecutorService executor;
    private ButtonEffectItem defaultItem;

    /**
     * Resolves a path under the app's custom_theme_button_effect_style folder; for item id 42 the
     * archive is 42.zip there and its contents go to the sibling folder 42.
     */
    public File getEffectDir(String subPath) {
        File parentFile = FileUtils.getDir(
                AppContext.getInstance().getContext(),
                "custom_theme_button_effect_style"
        );

        return new File(parentFile, subPath);
    }

    private ButtonEffectManager() {
        // Unzipping runs on this executor, so the listener callback returns without doing the file
        // work itself.
        this.executor = ThreadPools.createNamedScheduler("button-effect-unzip");
        this.items = new SparseArray();
        this.defaultItem = new ButtonEffectItem();
        this.defaultItem.setId(0);
        this.defaultItem.setType(0);
    }

    /**
     * Static accessor to items, used by the anonymous callback built in onComplete.
     */
    static SparseArray getItems(ButtonEffectManager manager) {
        return manager.items;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile ButtonEffectManager instance;

    public static ButtonEffectManager getInstance(){
        if(instance == null){
            synchronized (ButtonEffectManager.class){
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two managers.
                if(instance == null){
                    instance = new ButtonEffectManager();
                }
            }
        }
        return instance;
    }

    private static void notifySuccess(ObjectCallback callback, ButtonEffectItem item) {
        callback.onSuccess(item);
    }

    private static void notifyFailure(ObjectCallback callback, ButtonEffectItem item) {
        callback.onFailure(item);
    }

    /**
     * 资源目录 subPath： %资源 id%.zip
     *
     * @param item button effect
     * @param callback
     */
    private void unzipItem(ButtonEffectItem item, ButtonEffectCallback callback) {

        try {
            File fileA = this.getEffectDir(item.getId() + ".zip");
            File fileB = new File(fileA.getParentFile(), String.valueOf(item.getId()));
            // The old folder is removed first so files left from an earlier extraction do not mix
            // with the new ones.
            if (fileB.exists()) {
                FileUtils.deleteRecursively(fileB);
            }

            fileB.mkdir();
            FileUtils.unzip(fileA, fileB.getAbsolutePath());
            // The archive is deleted only after extraction succeeds; if unzip throws, control
            // jumps to the catch and the zip stays on disk.
            if (fileA.exists()) {
                FileUtils.deleteRecursively(fileA);
            }

            // onItemReady runs here on the executor thread; the callback itself posts the result
            // to the handler.
            callback.onItemReady(item);

        } catch (Exception e) {
            // A failure anywhere above, including one thrown from onItemReady, drops the waiting
            // callback and posts onFailure instead.
            synchronized (items) {
                ObjectCallback waiting = (ObjectCallback) items.get(item.getId());
                items.remove(item.getId());
                if (waiting != null) {
                    AppContext.getInstance().getHandler().post(() -> {
                        ButtonEffectManager.notifyFailure(waiting, item);
                    });
                }
            }
        }
    }

    /**
     * 在解压线程池中执行 unzipItem
     * @param item
     */
    private void unzipAsync(ButtonEffectItem item, ButtonEffectCallback callback) {
        // With a null item or callback nothing is scheduled and no waiting callback is notified.
        if (item != null && callback != null) {
            this.executor.execute(() -> {
                this.unzipItem(item, callback);
            });
        }

    }

    @Override
    public void onFinish(DownloadTask task, DownloadInfo info) {
        // The download's tag carries the ButtonEffectItem, so its id is the key into items.
        ButtonEffectItem item = (ButtonEffectItem) task.getInfo().getTag();
        synchronized (items) {
            // Success is posted here without any unzipping, unlike the onComplete path.
            ObjectCallback callback = (ObjectCallback) items.get(item.getId());
            items.remove(item.getId());
            if (callback != null) {
                AppContext.getInstance().getHandler().post(() -> {
                    ButtonEffectManager.notifySuccess(callback, item);
                });
            }

        }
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
        ButtonEffectItem item = (ButtonEffectItem) task.getInfo().getTag();
        synchronized (items) {
            ObjectCallback callback = (ObjectCallback) items.get(item.getId());
            items.remove(item.getId());
            if (callback != null) {
                AppContext.getInstance().getHandler().post(() -> {
                    ButtonEffectManager.notifyFailure(callback, item);
                });
            }
        }
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo info) {
        ButtonEffectItem item = (ButtonEffectItem) task.getInfo().getTag();
        // The completion callback fills the item's effect paths from the extracted folder before
        // notifying, so the receiver gets the paths already set.
        ButtonEffectCallback callback = new ButtonEffectCallback() {
            @Override
            public void onItemReady(ButtonEffectItem item) {
                item.setEffectPathListByFile(getEffectDir(String.valueOf(item.getId())));
                synchronized (ButtonEffectManager.getItems(ButtonEffectManager.this)) {
                    ObjectCallback callback = (ObjectCallback) ButtonEffectManager.getItems(ButtonEffectManager.this).get(item.getId());
                    ButtonEffectManager.getItems(ButtonEffectManager.this).remove(item.getId());
                    if (callback != null) {
                        AppContext.getInstance().getHandler().post(() -> {
                            ButtonEffectManager.notifySuccess(callback, item);
                        });
                    }
                }
            }

            private static void notifyCancel(ObjectCallback callback, ButtonEffectItem item) {
                callback.onCancel(item);
            }
        };

        // Extraction is deferred to the executor, so this listener method returns at once.
        this.unzipAsync(item, callback);
    }

    @Override
    public void onProgress(DownloadInfo info) {

    }

    /**
     * Result hook for unzipItem, called only when extraction finished without an exception.
     */
    private interface ButtonEffectCallback {
        void onItemReady(ButtonEffectItem item);
    }
}

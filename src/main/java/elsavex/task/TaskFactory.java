package elsavex.task;

import android.content.Context;

import com.xinmei365.elsavex.bean.Font;

import app.download4.DownloadManager;
import app.download4.DownloadTask;

/** Makes the download task of a font: the manager's task for its URL, told to a font listener. */
public class TaskFactory {
    private static TaskFactory instance;
    private final Context context;

    private TaskFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskFactory getInstance(Context context) {
        if (instance == null) {
            instance = new TaskFactory(context);
        }
        return instance;
    }

    public DownloadTask createTask(Font font, String savePath) {
        DownloadTask task = DownloadManager.getInstance(context).obtainTask(font.getDownloadUr(), savePath);
        task.addListener(new FontDownloadListener(font));
        return task;
    }
}

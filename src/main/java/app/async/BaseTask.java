/*
 * AsyncTask base whose subclasses return a String from the background step; onPostExecute hands it
 * to deliverResult on the main thread, and deliverResult tells the registered TaskListener that
 * the task is done. Subclasses override deliverResult and call super so the listener hears after
 * their own work.
 */
package app.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class BaseTask extends AsyncTask {
    public interface TaskSource {
        void onResult(JSONObject result);

        JSONObject getArgs();
    }

    public interface TaskListener {
        void onTaskDone(BaseTask task);
    }

    private TaskListener listener;
    protected final TaskSource source;

    public BaseTask(TaskSource source) {
        this.source = source;
    }

    /**
     * The result is ignored here; this call is what lets a queue such as SerialExecutor start its
     * next task.
     */
    protected void deliverResult(String result) {
        if (listener != null) {
            listener.onTaskDone(this);
        }
    }

    public void runOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast needs doInBackground to return a String or null.
        deliverResult((String) result);
    }

}

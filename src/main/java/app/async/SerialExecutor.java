/*
 * Runs queued tasks one after another: enqueue adds to a deque and starts a task only when none is
 * running, and each task's completion callback starts the next, so at most one task is on the
 * single-thread pool at a time.
 */
package app.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor implements BaseTask.TaskListener {
    private final ArrayDeque pending = new ArrayDeque();
    private BaseTask running = null;
    private final BlockingQueue workQueue = new LinkedBlockingQueue();
    /**
     * One core and one maximum thread, so even tasks handed over directly would run one at a time.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    private void runNext() {
        running = (BaseTask) pending.poll();
        if (running != null) {
            running.runOn(executor);
        }
    }

    @Override
    public void onTaskDone(BaseTask task) {
        // Called from the finished task's onPostExecute, on the main thread.
        running = null;
        runNext();
    }

    public void enqueue(BaseTask task) {
        task.setListener(this);
        pending.add(task);
        if (running == null) {
            runNext();
        }
    }
}

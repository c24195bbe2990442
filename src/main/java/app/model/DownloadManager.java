/*
 * Schedules download tasks. Each URL maps to one registered task, enqueued tasks wait in a list
 * sorted by priority, and at most three run at once. Callers get the single instance through
 * getInstance, call getOrCreateTask and then enqueue; listener callbacks on each task free slots
 * and start the next waiting task.
 */
package app.model;

import android.content.Context;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.bralerix.application.AppContext;

import app.core.Logger;

public class DownloadManager {

    private int maxConcurrent = 3;
    /**
     * All tasks created by getOrCreateTask; findTask searches only this list, and enqueue ignores
     * tasks that are not in it.
     */
    private List allTasks = new Vector();
    /**
     * Tasks waiting for a slot, highest priority first.
     */
    private List waitingTasks = new Vector();
    private List runningTasks = new Vector();
    private List pendingTasks = new ArrayList();
    private Context context;

    /**
     * Starts at most one task per call by moving the head of the waiting list into the running
     * list, so each callback that frees one slot starts one replacement.
     */
    private synchronized void startNextTask() {
        if (waitingTasks.size() > 0 && runningTasks.size() < maxConcurrent) {
            DownloadTask task = (DownloadTask) waitingTasks.remove(0);
            runningTasks.add(task);
            task.start();
        }
    }

    /**
     * Attached to each task created here. Finish, complete and error drop the task from every
     * list, while pause frees only its running slot; each of them then starts the next waiting
     * task.
     */
    class ManagerListener implements DownloadListener {
        @Override
        public void onFinish(DownloadTask task, DownloadInfo info) {
            removeTask(task);
            startNextTask();
            Logger.log(info.toString());
        }

        @Override
        public void onProgress(DownloadInfo info) {
        }

        @Override
        public void onWaiting(DownloadInfo info) {
            Logger.log(info.toString());
        }

        @Override
        public void onStarted(DownloadInfo info) {
            Logger.log(info.toString());
        }

        @Override
        public void onPause(DownloadTask task, DownloadInfo info) {
            // A paused task stays in allTasks, so it can be enqueued again later.
            if (runningTasks.contains(task)) {
                runningTasks.remove(task);
            }
            startNextTask();
            Logger.log(info.toString());
        }

        @Override
        public void onError(DownloadTask task, DownloadInfo info, int errCode) {
            if (pendingTasks.size() > 0) {
                throw null;
            }
            removeTask(task);
            startNextTask();
        }

        @Override
        public void onComplete(DownloadTask task, DownloadInfo info) {
            if (pendingTasks.size() > 0) {
                throw null;
            }
            removeTask(task);
            startNextTask();
            Logger.log(info.toString());
        }
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    private synchronized void insertSorted(DownloadTask task) {
        // Tasks not created by getOrCreateTask are skipped, and enqueue then only tries to start
        // the next waiting task.
        if (isRegistered(task)) {
            int index = 0;
            Iterator it = waitingTasks.iterator();

            while (it.hasNext()) {
                DownloadTask thisTask = (DownloadTask) it.next();
                // Finds the first waiting task whose priority is not higher. Example: waiting
                // priorities [3, 1] and a new task of priority 1 give index 1, so the list becomes
                // [3, 1 new, 1 old].
                if (task.getPriority() >= thisTask.getPriority()) {
                    break;
                }
                ++index;
            }
            waitingTasks.add(index, task);
        }
    }

    private boolean isRegistered(DownloadTask task) {
        return task != null && allTasks.contains(task);
    }

    private void removeTask(DownloadTask task) {
        if (runningTasks.contains(task)) {
            runningTasks.remove(task);
        }
        if (allTasks.contains(task)) {
            allTasks.remove(task);
        }
        if (waitingTasks.contains(task)) {
            waitingTasks.remove(task);
        }
    }

    /**
     * An existing task for the URL is returned unchanged and keeps its own save path, even when a
     * different path is passed.
     */
    public DownloadTask getOrCreateTask(String url, String savePath) {
        DownloadTask task = findTask(url);

        if (task == null) {
            task = new DownloadTask(url, savePath);
            // addListener immediately posts the task's current status to this listener, so a new
            // task logs its waiting state.
            task.addListener(new ManagerListener());
            allTasks.add(task);

            if (pendingTasks.size() > 0) {
                throw null;
            }
        }
        return task;

    }


    public DownloadTask findTask(String url) {

        if (url == null) {
            return null;
        }

        for (int i = 0; i < allTasks.size(); i++) {
            String curUrl = ((DownloadTask) allTasks.get(i)).getInfo().getUrl();
            if (url.equals(curUrl)) {
                return (DownloadTask) allTasks.get(i);
            }
        }
        return null;
    }

    public final void enqueue(DownloadTask task) {
        insertSorted(task);
        startNextTask();
    }

    private DownloadManager() {
        // Runs once, on the first getInstance call through the holder class, and initializes the
        // download database with the application context.
        context = AppContext.getInstance().getContext();
        DownloadDatabase.getInstance().init(context);
    }

    private static abstract class SingletonHolder {
        public static DownloadManager instance = new DownloadManager();
    }

}

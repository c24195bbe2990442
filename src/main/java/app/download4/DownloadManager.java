/*
 * Keeps one process-wide registry of download tasks and runs at most maxConcurrent (5) at once.
 * obtainTask registers one task per URL; start queues it by priority and launches the head of the
 * queue. The inner listener frees active slots on completion, cancel or error and calls startNext
 * to fill them.
 */
package app.download4;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {
	private static DownloadManager instance;
	/**
	 * Every task obtainTask created that removeTask has not dropped; enqueue throws for a task not
	 * in here.
	 */
	private List allTasks;
	private LinkedList pendingTasks;
	private List activeTasks;
	private List deferredTasks;
	private Context context;
	private int maxConcurrent = 5;

	private DownloadManager(Context context) {
		allTasks = new ArrayList();
		pendingTasks = new LinkedList();
		activeTasks = new ArrayList();
		deferredTasks = new ArrayList();

		this.context = context;

		DownloadRecordStore.getInstance().init(context);
		DownloadStore.getInstance().init(context);
	}

	private synchronized void startNext() {
		if (pendingTasks.size() > 0 &&
				activeTasks.size() < maxConcurrent) {
			// Starts one task per call; later calls, from start or the listener, pick up the rest.
			final DownloadTask task = (DownloadTask) pendingTasks.removeFirst();
			if (!activeTasks.contains(task)) {
				activeTasks.add(task);
			}
			task.start();
		}
	}

	public static DownloadManager getInstance(Context context) {
		// The Context of the first call is kept; later calls return the existing manager and
		// ignore theirs.
		if(instance==null){
			synchronized(DownloadManager.class){
				if(instance == null){
					instance = new DownloadManager(context);
				}
			}
		}
		return instance;
	}

	private synchronized void enqueue(DownloadTask task) {
		if (!isRegistered(task)) {
			return;
		}

		// Finds the first pending task whose priority is not above this one, so equal priorities
		// go newest first: pending [5,3,3] plus a new 3 stops at index 1, giving [5,3new,3,3].
		int index = 0;
		for (Object pendingTask : pendingTasks) {
			DownloadTask pt = (DownloadTask) pendingTask;
			if (task.getPriority() >= pt.getPriority()) {
				break;
			}
			index = index + 1;
		}
		// A task already pending keeps its place and is not added twice.
		if (!pendingTasks.contains(task)) {
			pendingTasks.add(index, task);
		}
	}

	private boolean isRegistered(DownloadTask task) {
		if (task == null) {
			return false;
		}

		// A task dropped after an error is no longer here, so starting it throws; obtainTask must
		// be called again for its URL.
		if (!allTasks.contains(task)) {
			throw new RuntimeException("This downloader was deprecated, you cannot do anything for it!!!!");
		}
		return true;
	}

	private synchronized void removeTask(DownloadTask task) {
		if (activeTasks.contains(task)) {
			activeTasks.remove(task);
		}

		if (allTasks.contains(task)) {
			allTasks.remove(task);
		}

		if (pendingTasks.contains(task)) {
			pendingTasks.remove(task);
		}
	}

	public DownloadTask obtainTask(String url, String savePath) {
		// An existing task for this URL is returned as is, even if savePath differs.
		DownloadTask task = findTask(url);
		if (task == null) {
			task = new DownloadTask(url, savePath);
			task.setListener(new ManagerTaskListener());
			allTasks.add(task);

			if (deferredTasks.size() > 0) {
				throw null;
			}
		}
		return task;
	}

	public DownloadTask findTask(String url) {
		if (url != null) {
			for (int i = 0; i < allTasks.size(); i++) {
				if (url.equals(((DownloadTask) allTasks.get(i)).getInfo().getUrl())) {
					return (DownloadTask) allTasks.get(i);
				}
			}
		}
		return null;
	}

	public final void start(DownloadTask task) {
		task.getInfo().setStatus(0);
		enqueue(task);
		// Each call launches at most one pending task, which need not be this one if
		// higher-priority tasks wait.
		startNext();
	}

	private class ManagerTaskListener implements DownloadListener {
		@Override
		public void onError(DownloadTask task, DownloadInfo info, int error) {
			if (deferredTasks.size() > 0) {
				throw null;
			}
			removeTask(task);
			startNext();
		}

		@Override
		public void onStart(DownloadTask task, DownloadInfo info) {
			// The task stays registered while it runs, so it can be started again later.
		}

		@Override
		public void onQueued(DownloadInfo info) {
		}

		@Override
		public void onResumed(DownloadTask task, DownloadInfo info) {
			if (deferredTasks.size() > 0) {
				throw null;
			}
			synchronized (DownloadManager.this) {
				// A resumed task leaves the queue and counts against the concurrency limit.
				if (pendingTasks.contains(task)) {
					pendingTasks.remove(task);
				}
				if (!activeTasks.contains(task)) {
					activeTasks.add(task);
				}
			}
			startNext();
		}

		@Override
		public void onCanceled(DownloadTask task, DownloadInfo info) {
			// Cancelled tasks stay registered and can be started again.
			if (activeTasks.contains(task)) {
				activeTasks.remove(task);
			}
			startNext();
		}

		@Override
		public void onPaused(DownloadInfo info) {
		}

		@Override
		public void onCompleted(DownloadInfo info) {
			// A finished download frees its slot for the next pending one.
			DownloadTask task = findTask(info.getUrl());
			// The callback carries only info, so the task was looked up by URL; a task no longer
			// active is skipped.
			if (task != null && activeTasks.contains(task)) {
				activeTasks.remove(task);
			}
			startNext();
		}
	}
}

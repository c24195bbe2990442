/*
 * Runs queued tasks one at a time when the calling thread's message queue is idle: enqueue adds to
 * a FIFO queue and start registers an IdleHandler on that thread's MessageQueue.
 */
package app.util2;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;
import java.util.Queue;

public final class IdleTaskQueue {
    private final MessageQueue.IdleHandler idleHandler;
    private final Queue<NamedTask> tasks = new LinkedList<>();

    public final IdleTaskQueue enqueue(NamedTask task) {
        this.tasks.add(task);
        return this;
    }

    /**
     * Must be called on a thread with a Looper; tasks added after the queue has drained need
     * another start.
     */
    public final void start() {
        Looper.myQueue().addIdleHandler(this.idleHandler);
    }

    public IdleTaskQueue() {
        this.idleHandler = new MessageQueue.IdleHandler() {
            @Override // android.os.MessageQueue.IdleHandler
            public final boolean queueIdle() {
                return runNextTask(IdleTaskQueue.this);
            }
        };
    }

    // Runs one task per idle pass; the handler stays registered while tasks remain
    private static boolean runNextTask(IdleTaskQueue idleTaskQueue) {
        if (idleTaskQueue.tasks.size() > 0) {
            Runnable task = idleTaskQueue.tasks.poll();
            if (task != null) {
                task.run();
            }
        }
        // Returning false once the queue is empty lets the MessageQueue drop the handler.
        return !idleTaskQueue.tasks.isEmpty();
    }
}

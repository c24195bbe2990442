/*
 * Implements an RxJava Scheduler that runs work by posting messages to an Android Handler, so
 * tasks execute on that handler's looper thread. Direct scheduling and workers both wrap each task
 * in DelayedRunnable, which reports thrown errors to RxJavaPlugins and is cancelled by removing
 * its callbacks. Each worker tags its messages with itself, so disposing a worker clears only that
 * worker's pending tasks. The async flag marks messages asynchronous, so looper sync barriers do
 * not hold them back.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

final class HandlerScheduler extends Scheduler {
    private final boolean async;
    private final Handler handler;

    /**
     * Wraps one scheduled task; disposing it removes the task from the handler queue if it has not
     * run yet.
     */
    private static final class DelayedRunnable implements Runnable, Disposable {
        private volatile boolean disposed;
        private final Handler handler;
        private final Runnable runnable;

        DelayedRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable t) {
                // Errors go to the global RxJava error handler instead of propagating into the
                // looper.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            this.handler.removeCallbacks(this);
            // run() never reads this flag, so a task that is already running still completes.
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final boolean async;
        /**
         * Volatile, so a dispose on one thread is seen by schedule running on another thread.
         */
        private volatile boolean disposed;
        private final Handler handler;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            } else if (unit == null) {
                throw new NullPointerException("unit == null");
            } else if (this.disposed) {
                // Once the worker is disposed, nothing is posted and the caller gets a handle that
                // is already disposed.
                return Disposables.disposed();
            } else {
                // RxJava hooks may wrap or replace the task before it is posted.
                runnable = RxJavaPlugins.onSchedule(runnable);
                DelayedRunnable scheduled = new DelayedRunnable(this.handler, runnable);
                Message message = Message.obtain(this.handler, scheduled);
                // Tag the message with this worker so dispose() can remove all of its messages.
                message.obj = this;
                if (this.async) {
                    message.setAsynchronous(true);
                }
                // The delay is converted to milliseconds, so 2 SECONDS becomes 2000 ms; a delay of
                // zero places the message at the back of the queue.
                this.handler.sendMessageDelayed(message, unit.toMillis(delay));
                // The worker may have been disposed while the message was being posted.
                if (!this.disposed) {
                    return scheduled;
                }
                this.handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Removes every queued message whose obj is this worker, which covers all of its
            // pending tasks.
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            // Unlike worker tasks, these messages are not tagged, so each can be cancelled only
            // through its own returned DelayedRunnable.
            run = RxJavaPlugins.onSchedule(run);
            DelayedRunnable scheduled = new DelayedRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduled);
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            return scheduled;
        }
    }
}

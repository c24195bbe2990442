/*
 * Provides an RxJava scheduler for the Android main thread. A holder class creates the
 * Handler-backed scheduler only when it is first needed. Both the creation and each mainThread()
 * lookup go through SchedulerHooks.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import rx.schedulers.SchedulerHooks;

import io.reactivex.Scheduler;

public abstract class MainThreadSchedulers {
    private static final Scheduler MAIN_THREAD_SCHEDULER = SchedulerHooks.createScheduler(new Callable() {
        @Override
        public Scheduler call() {
            return MainThreadHolder.scheduler;
        }
    });

    // Holds the scheduler backed by the main looper until it is first requested.
    private abstract static class MainThreadHolder {
        /**
         * False keeps these messages synchronous, so they obey looper sync barriers.
         */
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler mainThread() {
        return SchedulerHooks.wrapScheduler(MAIN_THREAD_SCHEDULER);
    }
}

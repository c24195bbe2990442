/*
 * Builds the download thread pool that ThreadPools creates lazily on first use, with low-priority
 * threads that all share one name.
 */
package app.util2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DownloadExecutorHolder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DownloadExecutorHolder INSTANCE = new DownloadExecutorHolder();

    DownloadExecutorHolder() {
        super(0);
    }

    @Override
    public final ThreadPoolExecutor invoke() {
        // No rejection policy is given, so the default abort policy throws
        // RejectedExecutionException once the 200-slot queue is full and all max threads are busy.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                ThreadPools.getCoreThreads(),
                ThreadPools.getMaxThreads(),
                30L,
                TimeUnit.SECONDS, 
                new LinkedBlockingQueue(200),
                runnable -> newThread(runnable)
        );

        // Lets idle core threads exit after 30 seconds as well.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }


    private static final Thread newThread(Runnable runnable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "r");
        Thread thread = new Thread(runnable, "download ");
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}

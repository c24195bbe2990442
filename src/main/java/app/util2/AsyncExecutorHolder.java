/*
 * Builds the shared async thread pool; ThreadPools wraps INSTANCE in a Kotlin lazy, so invoke runs
 * once, on first use.
 */
package app.util2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class AsyncExecutorHolder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AsyncExecutorHolder INSTANCE = new AsyncExecutorHolder();

    AsyncExecutorHolder() {
        super(0);
    }

    @Override
    public final ThreadPoolExecutor invoke() {
        // Threads past the core count start only once the 2048-slot queue fills; after that,
        // DiscardOldestPolicy drops the oldest queued task to make room.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                ThreadPools.getCoreThreads(),
                ThreadPools.getMaxThreads(),
                30L,
                TimeUnit.SECONDS, 
                new LinkedBlockingQueue(2048),
                runnable -> newThread(runnable),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static final Thread newThread(Runnable runnable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "r");
        // Names run AsyncTask #1, #2 and on, from the counter shared in ThreadPools.
        return new Thread(runnable, "AsyncTask #" + ThreadPools.getThreadCounter().getAndIncrement());
    }
}

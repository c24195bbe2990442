package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.LazyKt;

public final class ThreadPools {

    public static final ThreadPools INSTANCE = new ThreadPools();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Shared by all async threads for their names. It starts at 1, so the first thread is
     * "AsyncTask #1".
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(1);

    private static final int CORE_THREADS = kotlin.ranges.RangesKt.coerceAtLeast(2, kotlin.ranges.RangesKt.coerceAtMost(CPU_COUNT - 1, 4));
    /**
     * For example, 4 CPUs give 2 * 4 + 1 = 9 threads at most.
     */
    private static final int MAX_THREADS = (2 * CPU_COUNT) + 1;

    /**
     * The holder's invoke() builds each executor. The getters cast the delegate's value, so
     * invoke() must return a ThreadPoolExecutor.
     */
    private static final kotlin.Lazy asyncExecutor$delegate = LazyKt.lazy(AsyncExecutorHolder.INSTANCE);

    private static final kotlin.Lazy downloadExecutor$delegate = LazyKt.lazy(DownloadExecutorHolder.INSTANCE);

    private ThreadPools() {
    }

    public static final int getCoreThreads() {
        return CORE_THREADS;
    }

    public static final int getMaxThreads() {
        return MAX_THREADS;
    }

    public static final AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    /**
     * Executes the provided task asynchronously using the shared executor.
     *
     * @param runnable The task to execute.
     */
    public static final void execute2(Runnable runnable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "runnable");
        // All callers share one pool. When its 2048-slot queue is full and all threads are busy,
        // the oldest queued task is dropped without notice.
        getAsyncExecutor().execute(runnable);
    }

    /**
     * Returns the shared asynchronous executor instance, created lazily on first use.
     */
    public static final Executor getAsyncExecutor() {
        return (Executor) asyncExecutor$delegate.getValue();
    }


    /**
     * Creates an executor that uses a fixed number of threads.
     *
     * @param size Number of threads.
     * @return A fixed thread pool executor.
     */
    public static final ExecutorService createFixedPool(int size) {
        ExecutorService executorService = Executors.newFixedThreadPool(size);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(executorService, "newFixedThreadPool(...)");
        return executorService;
    }


    /**
     * Creates a single-thread scheduled executor with a custom thread factory.
     *
     * @param threadFactory Thread factory for task execution.
     * @return A scheduled thread pool executor.
     */
    public static final ScheduledExecutorService createScheduledPool(ThreadFactory threadFactory) {
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor(threadFactory);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadScheduledExecutor(...)");
        return executorService;
    }

    /**
     * No rejection policy is set for this pool. execute throws RejectedExecutionException once 200
     * tasks are queued and all threads are busy.
     */
    public static final ThreadPoolExecutor getDownloadExecutor() {
        return (ThreadPoolExecutor) downloadExecutor$delegate.getValue();
    }

    /**
     * Creates a scheduled executor that discards the oldest task when a task is rejected.
     *
     * @return A discarding scheduled thread pool executor.
     */
    public static final ScheduledThreadPoolExecutor createDiscardingScheduler() {
        // Each call returns a new one-thread scheduler that the caller must shut down.
        return new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Creates a single-thread scheduled executor whose thread factory is built with the given name.
     *
     * @param name Name passed to the thread factory builder.
     * @return A named scheduled thread pool executor.
     */
    public static final ScheduledExecutorService createNamedScheduler(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        return new ScheduledThreadPoolExecutor(1, new org.apache.commons.lang3.concurrent.BasicThreadFactory.Builder()
                .namingPattern(name)
                .daemon(true)
                .build());
    }
}

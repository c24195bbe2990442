package com.zalrara.modulesystem.workman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where a step of a {@link WorkMan} chain runs: the main thread or one of the worker pools. */
public final class WorkMode {
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();
    private static final ExecutorService BIG_IO_POOL = Executors.newSingleThreadExecutor();
    private static final ExecutorService COMPUTATION_POOL =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final WorkMode UI = new WorkMode(command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    });
    private static final WorkMode IO = new WorkMode(IO_POOL);
    private static final WorkMode BIG_IO = new WorkMode(BIG_IO_POOL);
    private static final WorkMode COMPUTATION = new WorkMode(COMPUTATION_POOL);

    private final Executor executor;

    private WorkMode(Executor executor) {
        this.executor = executor;
    }

    /** The main thread; a step already on it runs at once. */
    public static WorkMode UI() {
        return UI;
    }

    /** Short blocking work such as reading files and the network. */
    public static WorkMode IO() {
        return IO;
    }

    /** Long file work (downloads, unpacking), one at a time. */
    public static WorkMode BigIO() {
        return BIG_IO;
    }

    /** CPU work. */
    public static WorkMode Camputation() {
        return COMPUTATION;
    }

    void execute(Runnable command) {
        executor.execute(command);
    }
}

/*
 * Optional global hooks for RxJava schedulers: onInitHandler can take over creating a scheduler
 * from a Callable, and onSchedulerHandler can replace a scheduler before it is returned. With no
 * hook set, createScheduler calls the Callable and wrapScheduler returns its input. Throwables
 * from hooks or callables are rethrown through Exceptions.propagate. On the Callable path, a null
 * scheduler raises NullPointerException.
 */
package rx.schedulers;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

public abstract class SchedulerHooks {
    /**
     * Volatile, so a hook set on one thread is visible to callers on others.
     */
    private static volatile Function onSchedulerHandler;

    private static volatile Function onInitHandler;

    static Object applyHandler(Function f, Object value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {

            // Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps
            // checked ones in a RuntimeException.
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallableHandler(Function f, Callable c) {
        // The handler receives the Callable itself rather than its result, and decides whether to
        // call it.
        Scheduler s = (Scheduler) applyHandler(f, c);
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    static Scheduler callDefaultScheduler(Callable c) {
        try {
            Scheduler s = (Scheduler) c.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler createScheduler(Callable c) {
        if (c == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local, so the null check and the call use the same handler even if the
        // field changes meanwhile.
        Function f = onInitHandler;
        if (f == null) {
            return callDefaultScheduler(c);
        }
        return applyCallableHandler(f, c);
    }

    public static Scheduler wrapScheduler(Scheduler returnedScheduler) {
        if (returnedScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = onSchedulerHandler;
        if (f == null) {
            return returnedScheduler;
        }

        return (Scheduler) applyHandler(f, returnedScheduler);
    }
}

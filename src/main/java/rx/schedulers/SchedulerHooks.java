package rx.schedulers;

import java.util.concurrent.Callable;

import scheduler.Function;

import errors.ErrorHandler;

import mapping.Mapper;

/**
 * Both hooks are optional. Each volatile field is read once into a local, so a concurrent change
 * cannot be seen as set at the null check and then unset at the call.
 */
public abstract class SchedulerHooks {
    private static volatile Mapper onSchedulerHandler;

    private static volatile Mapper onInitHandler;

    static Object applyHandler(Mapper f, Object value) {
        try {
            return f.apply(value);
        } catch (Throwable ex) {

            // Anything a hook throws, checked exceptions included, goes out through
            // ErrorHandler.wrapOrThrow.
            throw ErrorHandler.wrapOrThrow(ex);
        }
    }

    static Function applyCallableHandler(Mapper f, Callable c) {
        Function s = (Function) applyHandler(f, c);
        // A hook that returns null fails here instead of passing a null scheduler on.
        if (s == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return s;
    }

    static Function callDefaultScheduler(Callable c) {
        try {
            Function s = (Function) c.call();
            if (s == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return s;
        } catch (Throwable ex) {
            throw ErrorHandler.wrapOrThrow(ex);
        }
    }

    public static Function createScheduler(Callable c) {
        if (c == null) {
            throw new NullPointerException("scheduler == null");
        }
        Mapper f = onInitHandler;
        if (f == null) {
            return callDefaultScheduler(c);
        }
        // The init hook receives the Callable itself, not its result, so the hook decides whether
        // to call it.
        return applyCallableHandler(f, c);
    }

    public static Function wrapScheduler(Function returnedScheduler) {
        if (returnedScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Mapper f = onSchedulerHandler;
        if (f == null) {
            return returnedScheduler;
        }

        // Whatever the hook returns is passed on as is, null included.
        return (Function) applyHandler(f, returnedScheduler);
    }
}

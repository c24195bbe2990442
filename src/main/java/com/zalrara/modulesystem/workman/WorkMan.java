package com.zalrara.modulesystem.workman;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs chains of steps on chosen threads: {@code obtain(value).next(IO, step).submit(UI, done)}
 * hands the value to the first step, each step's result to the next, and the last result to the
 * submit callback. Nothing runs until submit; submit returns an id that {@link #cancel} takes.
 */
public final class WorkMan {
    private static final WorkMan INSTANCE = new WorkMan();

    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    private WorkMan() {
    }

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public <T> Work<T> obtain(T value) {
        return new Work<>(this, null, null, value);
    }

    /** Stops a submitted chain before its next step; a step already running ends normally. */
    public void cancel(int id) {
        if (cancelled.containsKey(id)) {
            cancelled.put(id, Boolean.TRUE);
        }
    }

    boolean isCancelled(int id) {
        return Boolean.TRUE.equals(cancelled.get(id));
    }

    /** A step that turns the previous result into the next one. */
    public interface WorkNextCallback<I, O> {
        O work(I input);
    }

    /** Takes the last result of a chain. */
    public interface WorkSubmitCallback<T> {
        void done(T result);
    }

    /** One link of a chain: how to get its value from the link before, and on which thread. */
    public static final class Work<T> {
        private final WorkMan man;
        private final Work<?> previous;
        private final Step<?, T> step;
        private final T initial;

        private Work(WorkMan man, Work<?> previous, Step<?, T> step, T initial) {
            this.man = man;
            this.previous = previous;
            this.step = step;
            this.initial = initial;
        }

        public <O> Work<O> next(WorkMode mode, WorkNextCallback<? super T, ? extends O> callback) {
            return new Work<O>(man, this, new Step<T, O>(mode, callback), null);
        }

        /** Runs the chain; the callback (may be null) gets the last result on the given thread. */
        public int submit(WorkMode mode, WorkSubmitCallback<? super T> callback) {
            final int id = man.ids.incrementAndGet();
            man.cancelled.put(id, Boolean.FALSE);
            run(id, result -> {
                if (man.isCancelled(id)) {
                    man.cancelled.remove(id);
                    return;
                }
                mode.execute(() -> {
                    man.cancelled.remove(id);
                    if (callback != null) {
                        callback.done(result);
                    }
                });
            });
            return id;
        }

        /** Computes this link's value (after the links before it) and hands it on. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void run(int id, WorkSubmitCallback<T> then) {
            if (previous == null) {
                then.done(initial);
                return;
            }
            ((Work) previous).run(id, (WorkSubmitCallback<Object>) input -> {
                if (man.isCancelled(id)) {
                    man.cancelled.remove(id);
                    return;
                }
                step.mode.execute(() -> then.done(((WorkNextCallback<Object, T>) step.callback).work(input)));
            });
        }
    }

    private static final class Step<I, O> {
        final WorkMode mode;
        final WorkNextCallback<? super I, ? extends O> callback;

        Step(WorkMode mode, WorkNextCallback<? super I, ? extends O> callback) {
            this.mode = mode;
            this.callback = callback;
        }
    }
}

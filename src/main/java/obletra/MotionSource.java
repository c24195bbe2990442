/*
 * Base for motion inputs: subclasses implement start and stop and deliver readings by invoking the
 * two-argument function held here, which may be null.
 */
package obletra;

import kotlin.jvm.functions.Function2;

/**
 * <pre>
 * Renderer 使用的动作源
 * </pre>
 */
public abstract class MotionSource {

    private Function2 listener;

    public abstract void start();

    public abstract void stop();

    public final Function2 getListener() {
        return listener;
    }

    public final void setListener(Function2 listener) {
        this.listener = listener;
    }

}

package obletra;

import yr.p_2;

/**
 * <pre>
 * Renderer 使用的动作源
 * </pre>
 */
public abstract class MotionSource {

    private p_2 listener;

    public abstract void start();

    public abstract void stop();

    public final p_2 getListener() {
        return listener;
    }

    /**
     * Passing null detaches the listener. PhysicsRenderer does this in stop and destroy.
     */
    public final void setListener(p_2 listener) {
        this.listener = listener;
    }

}

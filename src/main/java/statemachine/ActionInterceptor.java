package statemachine;

/**
 * A base for hooks around property reads and writes; every hook does nothing, so subclasses
 * override only what they need.
 */
public abstract class ActionInterceptor {

    public void beforeRead(PooledAction action, String propertyName) {
    }

    public void afterRead(PooledAction action, String propertyName) {
    }

    public void beforeWrite(PooledAction action, String propertyName) {
    }

    public void afterWrite(PooledAction action, String propertyName) {
    }

}

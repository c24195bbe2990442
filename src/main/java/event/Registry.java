package event;

/**
 * Holds the listener of the live shader: the most recently created shader engine registers here
 * and replaces the one before it.
 */
public final class Registry {
    private static Listener listener;

    private Registry() {
    }

    public static synchronized void register(Listener l) {
        listener = l;
    }

    public static synchronized Listener getListener() {
        return listener;
    }
}

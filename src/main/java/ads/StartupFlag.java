/*
 * Static pending flag that can be consumed at most once per process. consumePending returns true
 * only on the first call made while pending is set. After that, ready stays true and blocks every
 * later consume, even after markPending or reset. The fields are plain statics without
 * synchronization.
 */
package ads;

public class StartupFlag {
    private static boolean pending;
    private static boolean ready = false;

    public static void reset() {
        pending = false;
    }

    public static void markPending() {
        pending = true;
    }

    public static boolean isPending() {
        return pending;
    }

    public static boolean consumePending() {
        if (!pending || ready) {
            return false;
        }
        pending = false;
        ready = true;
        return true;
    }
}

package util;

/**
 * Whether the engines keep the log of words the user undid, which feeds the blocking dictionary.
 */
public final class LogSettings {
    private static volatile boolean enabled = true;

    private LogSettings() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}

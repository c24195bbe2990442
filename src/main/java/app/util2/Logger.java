package app.util2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Logger {
    private static List handlers;

    static {
        handlers = new ArrayList();
    }

    public static void logWithThrowable(String tag, String msg, Throwable th) {
        logInternal(tag, msg, th, true);
    }

    /**
     * The first argument is used as the Log tag and the second as the message, whatever the names
     * say. Output happens only when the tag is loggable at ERROR.
     */
    public static void logInternal(String logType, String tag, Throwable throwable, boolean logUserReport) {
        if (logUserReport) {
            // handlers is never filled in this class, so this branch is not reached
            Iterator i = handlers.iterator();
            if (i.hasNext()) {
                androidx.appcompat.app.b0_2.a(i.next());
                throw null;
            }
        }
        if (isErrorLoggable(logType)) {
            Log.e(logType, tag, throwable);
        }
    }

    public static void logErrorMessage(String tag, Throwable e) {
        logInternal("Error", tag, e, true);
    }

    public static void logErrorOptional(String tag, Throwable e, boolean logUserReport) {
        logInternal("Error", tag, e, logUserReport);
    }

    public static void logThrowable(Throwable e) {
        logInternal("Error", "Error!", e, true);
    }

    public static boolean isErrorLoggable(String tag) {
        // 6 is Log.ERROR.
        return Log.isLoggable(tag, 6);
    }

    public static String truncateTag(String msg) {
        int MAX_TAG_LENGTH = 23;
        // Names shorter than 23 characters are returned unchanged. A 23-character name is cut to
        // its first 20.
        if (msg.length() < MAX_TAG_LENGTH) {
            return msg;
        }
        return msg.substring(0, 20);
    }

    public static boolean isVerboseLoggable(String tag) {
        // 2 is Log.VERBOSE.
        return Log.isLoggable(tag, 2);
    }
}

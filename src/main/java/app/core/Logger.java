/*
 * Wraps android.util.Log behind many static entry points that funnel into a few cores. Error forms
 * reach logInternal, which writes at error level when its tag passes Log.isLoggable. Debug forms
 * pass through isLoggable and truncateTag. The one-argument ad log depends on a volatile flag set
 * by setEnabled. Tags built by makeTag get a "Kb." prefix and are cut by truncateTag, so the tag
 * handed to Log stays short. The shared mutable state is adLogEnabled and the handlers list.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The app's logger. Static calls serve every caller; INSTANCE, Companion, instance and logger name the
 * one instance that Java callers of the ad-side forms reach it through. The ad log (one-argument
 * {@link #log(String)}) writes only while enabled by the ad options.
 */
public final class Logger {
    public static final Logger INSTANCE = new Logger();
    public static final Logger Companion = INSTANCE;
    public static final Logger instance = INSTANCE;
    public static final Logger logger = INSTANCE;
    private static final String AD_TAG = "AdLog";
    /**
     * Volatile, so a setEnabled call on one thread is seen by log(String) on any other without
     * locking. It starts false, so the ad log is silent until enabled.
     */
    private static volatile boolean adLogEnabled;
    private static List handlers;

    static {
        handlers = new ArrayList();
    }

    /**
     * The first argument becomes the Log tag and the second the message, because that is how
     * logInternal uses them.
     */
    public static void logWithThrowable(String tag, String msg, Throwable th) {
        logInternal(tag, msg, th, true);
    }

    /**
     * logType serves as the Log tag for both the loggable check and Log.e, and tag is the message
     * text. The tag is not truncated here, so callers with a free-form tag pass it through
     * truncateTag first.
     */
    public static void logInternal(String logType, String tag, Throwable throwable, boolean logUserReport) {
        if (logUserReport) {
            // handlers is never filled in this class, so this branch is not reached
            Iterator i = handlers.iterator();
            if (i.hasNext()) {
                i.next();
                throw null;
            }
        }
        if (isErrorLoggable(logType)) {
            Log.e(logType, tag, throwable);
        }
    }

    /**
     * Writes under the fixed tag "Error", with the given string as the message.
     */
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
        return Log.isLoggable(tag, Log.ERROR);
    }

    /**
     * Strings shorter than 23 characters pass through; anything from 23 up is cut to its first 20,
     * so the result never exceeds 22 characters. Example: "Kb.Permission" (13) is returned whole,
     * and a 30-character tag becomes its first 20. A null argument throws NullPointerException at
     * length().
     */
    public static String truncateTag(String msg) {
        int MAX_TAG_LENGTH = 23;
        if (msg.length() < MAX_TAG_LENGTH) {
            return msg;
        }
        return msg.substring(0, 20);
    }

    public static boolean isVerboseLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    private Logger() {
    }

    /**
     * Adds the "Kb." prefix before truncating, so a name of up to 19 characters survives whole (3
     * + 19 = 22).
     */
    public static String makeTag(String name) {
        return truncateTag("Kb." + name);
    }

    public static String createTag(String name) {
        return makeTag(name);
    }

    public static String buildTag(String name) {
        return makeTag(name);
    }

    public static String tag(String name) {
        return makeTag(name);
    }

    public static String getTag(String name) {
        return makeTag(name);
    }

    /**
     * Checks debug level on the truncated tag, so the tag tested is the same one the writers use.
     */
    public static boolean isLoggable(String tag) {
        return Log.isLoggable(truncateTag(tag), Log.DEBUG);
    }

    public static boolean isDebug(String tag) {
        return isLoggable(tag);
    }

    public static boolean isEnabled(String tag) {
        return isLoggable(tag);
    }

    public static void setEnabled(boolean enabled) {
        adLogEnabled = enabled;
    }

    /** The ad log: one message, written while the ad options enable it. */
    public static void log(String msg) {
        // When disabled, the message is discarded without being formatted.
        if (adLogEnabled) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(AD_TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        log(msg);
    }

    public static void log(Throwable e) {
        logThrowable(e);
    }

    public static void log(String tag, String msg) {
        // Written at debug level only when isLoggable passes for the truncated tag.
        if (isLoggable(tag)) {
            Log.d(truncateTag(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Log.isLoggable(truncateTag(tag), Log.INFO)) {
            Log.i(truncateTag(tag), String.valueOf(msg));
        }
    }

    public static void logLazy(String tag, Function0<String> message) {
        // The supplier runs only after the loggable check passes, so an expensive message costs
        // nothing when debug logging for the tag is off.
        if (isLoggable(tag)) {
            Log.d(truncateTag(tag), String.valueOf(message.invoke()));
        }
    }

    public static void warning(String tag, Throwable e) {
        // Writes at warn level without any loggable check.
        Log.w(truncateTag(tag), e);
    }

    public static void error(String msg, Throwable e) {
        logInternal("Error", msg, e, true);
    }

    public static void error(String tag, String msg, Throwable e) {
        // Unlike the two-argument error, the first argument here is a tag, which is truncated, and
        // msg is the message.
        logInternal(truncateTag(tag), msg, e, true);
    }

    public static void error(String tag, String msg, Throwable e, boolean logUserReport) {
        logInternal(truncateTag(tag), msg, e, logUserReport);
    }

    public static void e(String tag, Throwable e, boolean logUserReport) {
        logInternal(truncateTag(tag), "Error!", e, logUserReport);
    }

    public static void logError(Throwable e) {
        logThrowable(e);
    }

    public static void logError(String msg, Throwable e) {
        logErrorMessage(msg, e);
    }

    public static void logException(Throwable e) {
        logThrowable(e);
    }

    public static void logException(Throwable e, boolean logUserReport) {
        logErrorOptional("Error!", e, logUserReport);
    }

    public static void logException(String tag, Throwable e) {
        logInternal(truncateTag(tag), "Error!", e, true);
    }

    public static void logException(String tag, Throwable e, boolean logUserReport) {
        logInternal(truncateTag(tag), "Error!", e, logUserReport);
    }

    /** Logs at most the first {@code maxLines} lines of the stack trace. */
    public static void logExceptionLimited(Throwable e, int maxLines) {
        // Checks the fixed "Error" tag before building the string, so nothing is split when error
        // logging is off.
        if (isErrorLoggable("Error")) {
            String[] lines = Log.getStackTraceString(e).split("\n");
            StringBuilder out = new StringBuilder();
            // Stops at whichever comes first, the end of the trace or maxLines; a maxLines of zero
            // or less writes an empty message. Example: a 10-line trace with maxLines 3 writes the
            // first three lines, each ending in a newline.
            for (int i = 0; i < lines.length && i < maxLines; i++) {
                out.append(lines[i]).append('\n');
            }
            Log.e("Error", out.toString());
        }
    }

    public static void report(Throwable e) {
        logThrowable(e);
    }

    public static void reportException(Throwable e) {
        logThrowable(e);
    }

    public static void reportException(Throwable e, boolean logUserReport) {
        logException(e, logUserReport);
    }

    /** Reports the exception under the caller that sits {@code depth} frames above the reporter. */
    public static void reportWithDepth(Throwable e, int depth) {
        StackTraceElement[] trace = e.getStackTrace();
        // depth indexes the exception's own stack trace, where index 0 is the frame in which the
        // throwable was created. A depth past the end falls back to "Error!", and a negative depth
        // passes the check and throws ArrayIndexOutOfBoundsException. Example: with 5 frames,
        // depth 2 uses trace[2].toString() and depth 5 uses "Error!".
        String where = depth < trace.length ? trace[depth].toString() : "Error!";
        logInternal("Error", where, e, true);
    }
}

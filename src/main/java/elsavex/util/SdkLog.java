/*
 * Sends error messages to Android's log under one fixed tag, only while enabled is true and
 * logLevel is at least 1, optionally prefixed with the calling class's simple name and method.
 */
package elsavex.util;

import android.util.Log;

import java.util.regex.Pattern;

public class SdkLog {

    private static int logLevel = 5;
    public static boolean includeCaller = true;
    private static boolean enabled;

    public SdkLog() {
    }

    public static void logError(Object message) {
        if (enabled) {
            if (logLevel >= 1) {
                Log.e("YiziyunSDK", formatMessage(message));
            }
        }
    }

    private static String formatMessage(Object message) {
        if (message == null) {
            // A null message prints as an empty string rather than "null".
            message = "";
        }

        String result;
        if (includeCaller) {
            // element 4 is the code that called logError
            StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
            String methodName = caller.getMethodName();
            String className = caller.getClassName();
            // Quoting is needed because split takes a regex where a bare dot matches any
            // character; "a.b.Foo" gives "Foo".
            String[] parts = className.split(Pattern.quote("."));
            String simpleName = parts[parts.length - 1];
            result = String.format("%s %s ==> %s", simpleName, methodName, message);
        } else {

            result = message.toString();
        }

        return result;
    }
}

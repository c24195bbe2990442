package util;

import android.util.Log;

/**
 * Reports a caught exception that the app goes on after: it is logged with its stack trace. The
 * flag marks an error the user saw (logged as an error) against a background one (a warning).
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable throwable, boolean visible) {
        if (throwable == null) {
            return;
        }
        if (visible) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        } else {
            Log.w(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}

package util;

import android.util.Log;

/** Debug messages of the push receiver, under one tag. */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

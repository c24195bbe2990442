package com.android.inputmethod.latin;

import app.core.Logger;

/**
 * Logs each key the keyboard hands on, with where it was touched and whether it repeats.
 */
public final class TouchRecorder {
    private TouchRecorder() {
    }

    public static void record(boolean repeatable, int codePoint, int x, int y) {
        Logger.log("TouchRecorder", "key " + codePoint + " at " + x + "," + y + (repeatable ? " (repeat)" : ""));
    }
}

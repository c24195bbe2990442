package com.android.inputmethod.latin;

import app.core.Logger;

/**
 * Logs that a key was handed on by the keyboard and whether it repeats.
 */
public final class TouchRecorder {
    private TouchRecorder() {
    }

    public static void record(boolean repeatable, int codePoint, int x, int y) {
        Logger.log("TouchRecorder", "key" + (repeatable ? " (repeat)" : ""));
    }
}

package com.bralerix.inputmethod.keyboard;

/**
 * Keyboard-wide switches set as input starts and as dictionaries load: gesture typing and its
 * trail follow the settings, and gesture typing works only once the main dictionary is there.
 */
public final class KeyboardConfig {
    private static volatile boolean gestureInputOn;
    private static volatile boolean gesturePreviewTrailOn;
    private static volatile boolean mainDictionaryAvailable;

    private KeyboardConfig() {
    }

    public static void setGestureSettings(boolean gestureInput, boolean previewTrail) {
        gestureInputOn = gestureInput;
        gesturePreviewTrailOn = previewTrail;
    }

    public static void setMainDictionaryAvailable(boolean available) {
        mainDictionaryAvailable = available;
    }

    /** Gesture typing needs the setting and the main dictionary. */
    public static boolean isGestureInputEnabled() {
        return gestureInputOn && mainDictionaryAvailable;
    }

    public static boolean isGesturePreviewTrailOn() {
        return isGestureInputEnabled() && gesturePreviewTrailOn;
    }
}

/*
 * Thin wrapper over the keyboard preferences for the saved floating margin. isLeft picks the left
 * margin over the bottom one, and each orientation keeps its own value.
 */
package app.floating;

import android.content.Context;

import app.keyboard.prefs.KeyboardPrefs;

public class FloatingMarginPrefs {
    public static int getSavedMargin(Context context, boolean isLeft, boolean isLandscape) {
        return KeyboardPrefs.getMarginLeftOrBottom(context, isLeft, isLandscape);
    }

    public static void saveMargin(Context context, boolean isLeft, boolean isLandscape, int value) {
        KeyboardPrefs.setMarginLeftOrBottom(context, isLeft, isLandscape, value);
    }
}

package com.bralerix.inputmethod.keyboard;

import dict.download.ImeSubtype;

import java.util.Locale;

/**
 * Identifies a built keyboard: its locale, its mode and the editor's input type and action. Modes
 * follow the ids KeyboardModeController asks for.
 */
public class KeyContext {
    public static final int MODE_ALPHABET = 0;
    public static final int MODE_NUMERIC = 1;
    public static final int MODE_PHONE = 2;
    public static final int MODE_SYMBOLS_SHIFTED = 3;
    public static final int MODE_SYMBOLS = 4;

    public final Locale locale;
    public final int modeId;
    /** Same value as modeId, read under this name by the input logic. */
    public final int mode;
    public final int inputType;
    public final int imeAction;
    /** The language the keyboard was built for; null when built without one. */
    public ImeSubtype subtype;

    public KeyContext(Locale locale, int modeId, int inputType, int imeAction) {
        this.locale = locale;
        this.modeId = modeId;
        this.mode = modeId;
        this.inputType = inputType;
        this.imeAction = imeAction;
    }

    public boolean isAlphabetMode() {
        return modeId == MODE_ALPHABET;
    }

    @Override
    public String toString() {
        return "KeyContext(" + locale + ", mode=" + modeId + ")";
    }
}

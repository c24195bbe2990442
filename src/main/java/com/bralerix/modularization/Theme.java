package com.bralerix.modularization;

import android.graphics.Typeface;

/**
 * The theme module's font: the typeface that the applied theme gives the keys (set when a font is
 * chosen together with a theme, cleared when the font settings are removed). The module ships
 * with the app.
 */
public final class Theme {
    private static final Theme INSTANCE = new Theme();

    private volatile Typeface themeFontType;

    private Theme() {
    }

    public static boolean isSupport() {
        return true;
    }

    public static Theme getInstance() {
        return INSTANCE;
    }

    public Typeface getThemeFontType() {
        return themeFontType;
    }

    public void setThemeFontType(Typeface typeface) {
        themeFontType = typeface;
    }
}

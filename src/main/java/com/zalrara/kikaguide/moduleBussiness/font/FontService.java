package com.zalrara.kikaguide.moduleBussiness.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrara.modulesystem.SystemContext;

import app.font2.FontLoader;
import response.ResponseHandler;

/**
 * The font module's service, registered in the SystemContext as "kika_font": the server's font
 * list and the font settings (chosen font's name, package, path, theme flags).
 */
public class FontService {
    public static final String NAME = "kika_font";

    private final FontLoader loader = new FontLoader();
    private final SharedPreferences prefs;

    public FontService(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Registers the service in the SystemContext. */
    public static void register(Context context) {
        SystemContext.getInstance().registerService(NAME, new FontService(context.getApplicationContext()));
    }

    public void queryFontsFromServer(ResponseHandler handler) {
        loader.loadFontList(handler);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void removeMultiKeys(String... keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}

package com.zalrara.kikaguide.moduleBussiness.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrara.modulesystem.SystemContext;

import java.util.ArrayList;

import response.ResponseHandler;
import sound.SoundProvider;

/**
 * The key-sound module's service, registered in the SystemContext as "kika_sound": the built-in
 * sounds, the server's sounds, and the sound settings (the chosen sound's name, sound on/off).
 */
public class SoundService {
    public static final String NAME = "kika_sound";

    private final SoundProvider provider;
    private final SharedPreferences prefs;

    public SoundService(SystemContext systemContext, Context context) {
        provider = new SoundProvider(systemContext, context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Registers the service in the SystemContext. */
    public static void register(Context context) {
        SystemContext systemContext = SystemContext.getInstance();
        systemContext.registerService(NAME, new SoundService(systemContext, context.getApplicationContext()));
    }

    public ArrayList querySoundsFromLocal() {
        return provider.getSounds();
    }

    public void querySoundsFromServer(ResponseHandler handler) {
        provider.loadSounds(handler);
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
}

package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * The keyboard's current language and the service it switches languages for.
 */
public class LanguageSettings {
    private static final LanguageSettings INSTANCE = new LanguageSettings();

    private InputMethodService inputService;
    private volatile Locale locale = Locale.getDefault();
    private volatile boolean networkAvailable;

    private LanguageSettings() {
    }

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    public Locale getCurrentLocale() {
        return locale;
    }

    /** The locale the keyboard is built and its words are cased in. */
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }

    public void setInputService(InputMethodService inputService) {
        this.inputService = inputService;
    }

    public InputMethodService getInputService() {
        return inputService;
    }

    /** Hands the keyboard to the next input method the user enabled. */
    public void switchLanguage(InputMethodService service) {
        if (service == null || service.getWindow() == null || service.getWindow().getWindow() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.switchToNextInputMethod(service.getWindow().getWindow().getAttributes().token, false);
    }

    public void onNetworkStateChanged(Intent intent) {
        ConnectivityManager cm = inputService != null
                ? (ConnectivityManager) inputService.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        networkAvailable = info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }
}

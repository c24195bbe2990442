package com.android.inputmethod.latin;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;
import android.view.inputmethod.InputMethodManager;

import app.input.InputManager;

import com.bralerix.application.AppContext;

import dict.download.DictDownloadManager;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;
import engine.EngineManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import subtypes.SubtypeLocaleTable;

/**
 * The keyboard's current language: one of the user's active languages, kept by SubtypeContainer
 * under PREF_SUBTYPE_CURRENT, which the next and previous language keys step through.
 */
public class LanguageSettings {
    private static final LanguageSettings INSTANCE = new LanguageSettings();

    private InputMethodService inputService;
    private volatile boolean networkAvailable;

    private LanguageSettings() {
    }

    /** The input style used when none is active: English (US) on the QWERTY layout. */
    public static final ImeSubtype defaultSubtype = new ImeSubtype("en_US", "qwerty", true, 0,
            "KeyboardLayoutSet=qwerty");
    /** Locale tags of input styles that older versions stored, and the locale that replaced each. */
    private static final Map<String, String> LEGACY_LOCALES = new HashMap<>();

    static {
        String[][] replaced = {{"fr_bepo", "fr"}, {"myz", "my_MM"}, {"vi_telex", "vi"}, {"bs_cyrl", "bs"},
                {"kok_knda", "kok"}, {"ne_devanagari", "ne"}, {"mr_inscript", "mr"}, {"ml_inscript", "ml"},
                {"gu_inscript", "gu"}, {"as_bangla", "as"}, {"kn_inscript", "kn"}, {"te_inscript", "te"},
                {"pa_inscript", "pa"}, {"or_inscript", "or"}, {"mni_bengali", "mni"}};
        for (String[] pair : replaced) {
            LEGACY_LOCALES.put(pair[0], pair[1]);
        }
    }

    /** Whether the input style is one that older versions stored and that was replaced since. */
    public static boolean isLegacy(ImeSubtype subtype) {
        return getReplacementLocale(subtype) != null;
    }

    /** The locale tag that replaced a legacy input style, or null. */
    public static String getReplacementLocale(ImeSubtype subtype) {
        return subtype == null ? null : LEGACY_LOCALES.get(subtype.getLocaleTag());
    }

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    /** Loads the declared subtypes before a settings screen reads them. */
    public static void init(Context context) {
        SubtypeRegistry.getInstance();
    }

    public ImeSubtype getCurrentSubtype() {
        return SubtypeContainer.getInstance().getCurrentSubtype();
    }

    /** Makes one of the user's active languages the keyboard's (the language board, the chooser). */
    public void setCurrentSubtype(ImeSubtype subtype) {
        SubtypeContainer.getInstance().setCurrentSubtype(subtype);
        onLanguageChanged();
    }

    /** Moves to the next (direction 1) or previous (-1) of the user's active languages, wrapping round. */
    public ImeSubtype switchSubtype(int direction) {
        if (direction > 0) {
            SubtypeContainer.getInstance().getNextSubtype();
        } else {
            SubtypeContainer.getInstance().getPreviousSubtype();
        }
        onLanguageChanged();
        return getCurrentSubtype();
    }

    /**
     * The words follow the language: the running keyboard loads the new language's dictionaries,
     * and the content server is asked for its dictionary, which is downloaded when it is missing
     * here or older than the server's.
     */
    private void onLanguageChanged() {
        if (LatinIME.getInstance() != null) {
            InputManager.getInstance().getSuggestionHandler().setLocale(getCurrentLocale());
        }
        String tag = getCurrentSubtype().getLocaleTag();
        DictDownloadManager.getInstance().fetchDictInfoThrottled(EngineManager.getEngineTypeForLanguage(tag), 0, tag);
    }

    public Locale getCurrentLocale() {
        Locale locale = SubtypeLocaleTable.toLocale(getCurrentSubtype().getLocaleTag());
        return locale != null ? locale : Locale.getDefault();
    }

    /** The locale the keyboard is built and its words are cased in. */
    public Locale getLocale() {
        return getCurrentLocale();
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

    /** The user's active languages, which the language keys step through. */
    public int getEnabledLanguageCount() {
        return SubtypeContainer.getInstance().getActiveSubtypes().size();
    }

    /**
     * Whether the space bar names the keyboard's language: always for a keyboard of no language
     * ("zz"), else when more than one language is on or it is not the system's language.
     */
    public boolean shouldShowLanguage(Locale keyboardLocale) {
        if (keyboardLocale == null) {
            return false;
        }
        if ("zz".equalsIgnoreCase(keyboardLocale.getLanguage())) {
            return true;
        }
        return getEnabledLanguageCount() > 1
                || !keyboardLocale.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public void onNetworkStateChanged(Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        networkAvailable = info != null && info.isConnected();
    }

    /** The user's voice input method (the system's shortcut input method) and its voice subtype, or null. */
    private Pair<InputMethodInfo, InputMethodSubtype> findVoiceInput() {
        InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return null;
        }
        for (Map.Entry<InputMethodInfo, List<InputMethodSubtype>> entry : imm.getShortcutInputMethodsAndSubtypes().entrySet()) {
            for (InputMethodSubtype subtype : entry.getValue()) {
                if ("voice".equals(subtype.getMode())) {
                    return Pair.create(entry.getKey(), subtype);
                }
            }
        }
        return null;
    }

    /** Whether a voice input method is set up, and online when it needs the network. */
    public boolean isVoiceInputAvailable() {
        Pair<InputMethodInfo, InputMethodSubtype> voice = findVoiceInput();
        if (voice == null) {
            return false;
        }
        return !voice.second.containsExtraValueKey("requireNetworkConnectivity") || networkAvailable;
    }

    public void switchToVoiceInput(InputMethodService service) {
        Pair<InputMethodInfo, InputMethodSubtype> voice = findVoiceInput();
        if (service == null || voice == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            service.switchInputMethod(voice.first.getId(), voice.second);
        } else if (service.getWindow() != null && service.getWindow().getWindow() != null) {
            InputMethodManager imm = (InputMethodManager) service.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.setInputMethodAndSubtype(service.getWindow().getWindow().getAttributes().token,
                    voice.first.getId(), voice.second);
        }
    }
}

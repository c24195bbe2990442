package imeutils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bralerix.application.AppContext;

import app.dictionary.DictionaryInfoHelper;
import engine.EngineManager;

import java.io.IOException;
import java.util.Locale;

/**
 * Locale facts of the keyboard: the tag a locale is known by ("en_US"), locales typed through
 * their own composing engine (Chinese, Japanese, Korean), the no-language layout ("zz") and
 * which locales have no bundled main dictionary (no assets main_&lt;locale&gt;.7z).
 */
public final class DefaultLocales {
    /** AOSP's language code for a layout without a language. */
    private static final String NO_LANGUAGE = "zz";
    private static final String[] ENGINE_LANGUAGES = {"zh", "ja", "ko"};

    private DefaultLocales() {
    }

    /** The tag of the device's language, as a subtype locale: "en_US". */
    public static String getDefaultLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLocaleTag(Resources res, Locale locale) {
        return locale == null ? null : locale.toString();
    }

    /** "en", "en_US" or "en_US_POSIX" to a Locale; the part after the third '_' is dropped. */
    public static Locale fromString(String tag) {
        if (tag == null) {
            return null;
        }
        String[] parts = tag.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static String normalizeLocale(String tag) {
        Locale locale = fromString(tag);
        return locale == null ? null : locale.toString();
    }

    /** The no-language layout types letters only. */
    public static boolean isLayoutOnly(Locale locale) {
        return locale != null && NO_LANGUAGE.equals(locale.getLanguage());
    }

    public static boolean isUnsupported(Locale locale) {
        return isLayoutOnly(locale);
    }

    /** Languages whose words are built by their own composing engine, not the dictionaries. */
    public static boolean isHandledByEngine(Locale locale) {
        if (locale == null) {
            return false;
        }
        for (String language : ENGINE_LANGUAGES) {
            if (language.equals(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    public static boolean usesExternalEngine(Locale locale) {
        return isHandledByEngine(locale);
    }

    /** No main dictionary is bundled for the locale or its language. */
    public static boolean isWithoutDictionary(Locale locale) {
        if (locale == null) {
            return true;
        }
        return !hasAsset("main_" + locale + ".7z") && !hasAsset("main_" + locale.getLanguage() + ".7z");
    }

    /** No main dictionary is bundled or downloaded for the locale or its language. */
    public static boolean hasNoDictionary(Locale locale) {
        return isWithoutDictionary(locale) && DictionaryInfoHelper.findDictionaryInfoLocally(
                AppContext.getInstance().getContext(), EngineManager.getDefaultEngineType(locale), 0, locale) == null;
    }

    private static boolean hasAsset(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            String[] assets = AppContext.getInstance().getContext().getAssets().list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (name.equals(asset)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}

package subtypes;

import android.text.TextUtils;

import dict.download.ImeSubtype;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Names of subtypes in three lengths, from their locale, and the layout and mode tables the
 * subtype registry fills from res/xml/method.xml.
 */
public final class SubtypeLocaleTable {
    /** Layout name to keyboard mode, e.g. "qwerty" to "keyboard". */
    public static final Map<String, String> modeByLayout = new HashMap<>();
    /** "localeTag:extraValue" to layout name. */
    public static final Map<String, String> layoutByLocaleAndExtra = new HashMap<>();

    private SubtypeLocaleTable() {
    }

    /** The extra value declared for the locale's layout, or the bare layout set when none is declared. */
    public static String lookup(String localeTag, String layout) {
        String prefix = localeTag + ":";
        for (Map.Entry<String, String> entry : layoutByLocaleAndExtra.entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue().equals(layout)) {
                return entry.getKey().substring(prefix.length());
            }
        }
        return "KeyboardLayoutSet=" + layout;
    }

    /** "en_US" gives {"en", "US"}; null for an empty tag. */
    public static String[] splitLocale(String localeTag) {
        if (TextUtils.isEmpty(localeTag)) {
            return null;
        }
        return localeTag.split("_", 3);
    }

    public static Locale toLocale(String localeTag) {
        String[] parts = splitLocale(localeTag);
        if (parts == null) {
            return null;
        }
        return parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /** "English (United States)"; in the subtype's own language when native is set. */
    public static String getFullName(ImeSubtype subtype, boolean nativeName) {
        Locale locale = toLocale(subtype.getLocaleTag());
        if (locale == null) {
            return null;
        }
        return capitalize(nativeName ? locale.getDisplayName(locale) : locale.getDisplayName(), locale);
    }

    /** The locale's name in the device's language, "English (United States)"; "" for an empty tag. */
    public static String getLocaleDisplayName(String localeTag) {
        Locale locale = toLocale(localeTag);
        return locale == null ? "" : capitalize(locale.getDisplayName(), locale);
    }

    /** The language alone, in its own language: "English", "Français". */
    public static String getMediumName(ImeSubtype subtype) {
        Locale locale = toLocale(subtype.getLocaleTag());
        return locale == null ? null : capitalize(locale.getDisplayLanguage(locale), locale);
    }

    /** The language code: "EN". */
    public static String getShortName(ImeSubtype subtype) {
        Locale locale = toLocale(subtype.getLocaleTag());
        return locale == null ? null : locale.getLanguage().toUpperCase(Locale.ROOT);
    }

    private static String capitalize(String name, Locale locale) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}

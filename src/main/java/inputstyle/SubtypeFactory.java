package inputstyle;

import android.text.TextUtils;

import dict.download.ImeSubtype;

/** Builds input styles (locale and keyboard layout pairs) and their stored form. */
public final class SubtypeFactory {
    /** Separates the stored input styles; each one reads "locale:layout". */
    public static final String SUBTYPE_SEPARATOR = ";";

    private SubtypeFactory() {
    }

    /** An enabled input style of the locale and layout, with its declared extra value. */
    public static ImeSubtype create(String localeTag, String layout, String extraValue) {
        return new ImeSubtype(localeTag, layout, true, 0, extraValue);
    }

    /** The stored form of the input styles: "locale:layout" entries joined by the separator. */
    public static String serialize(ImeSubtype[] subtypes) {
        String[] entries = new String[subtypes.length];
        for (int i = 0; i < subtypes.length; i++) {
            entries[i] = subtypes[i].getLocaleTag() + ":" + subtypes[i].getLayout();
        }
        return buildSubtypesString(entries);
    }

    /** Joins predefined "locale:layout" entries into the stored form. */
    public static String buildSubtypesString(String[] subtypes) {
        return subtypes == null ? "" : TextUtils.join(SUBTYPE_SEPARATOR, subtypes);
    }
}

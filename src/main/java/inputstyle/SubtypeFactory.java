package inputstyle;

import android.text.TextUtils;

/** Builds input styles (locale and keyboard layout pairs) and their stored form. */
public final class SubtypeFactory {
    /** Separates the stored input styles; each one reads "locale:layout". */
    public static final String SUBTYPE_SEPARATOR = ";";

    private SubtypeFactory() {
    }

    /** Joins predefined "locale:layout" entries into the stored form. */
    public static String buildSubtypesString(String[] subtypes) {
        return subtypes == null ? "" : TextUtils.join(SUBTYPE_SEPARATOR, subtypes);
    }
}

/*
 * Tests whether an IME options bit mask includes the force-ASCII flag, whose value is resolved
 * once when the class loads.
 */
package app.compat;

import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

/**
 * Reads {@code EditorInfo.IME_FLAG_FORCE_ASCII} via reflection, so a missing field is tolerated.
 */
public abstract class ImeFlagChecker {
    private static final Field   forceAsciiField;
    private static final Integer forceAsciiValue;

    static {
        forceAsciiField = CompatUtils.findField(EditorInfo.class, "IME_FLAG_FORCE_ASCII");
        forceAsciiValue = (Integer) CompatUtils.getFieldValue(null, null, forceAsciiField);
    }

    public static boolean isForceAscii(int imeOptions) {
        // With no readable flag value, no options ever count as force-ASCII.
        if (forceAsciiValue == null) {
            return false;
        }
        // Any shared bit counts, so extra unrelated bits in imeOptions do not matter.
        return (imeOptions & forceAsciiValue) != 0;
    }
}

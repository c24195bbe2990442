/*
 * Reflection helpers that turn failures into null or a caller-supplied default instead of
 * exceptions. findField resolves a public field, inherited ones included, and getFieldValue reads
 * it.
 */
package app.compat;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public abstract class CompatUtils {

    public static Field findField(Class<?> clazz,
                                  String fieldName) {
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            return clazz.getField(fieldName);
        } catch (SecurityException | NoSuchFieldException e) {
            return null;
        }
    }

    public static Object getFieldValue(Object target,
                                       Object defaultValue,
                                       Field field) {
        if (field == null) {
            return defaultValue;
        }
        try {
            // A null target works only for static fields. Any exception here is logged and yields
            // the default.
            return field.get(target);
        } catch (Exception e) {
            Log.e("CompatUtils", "Exception in getFieldValue", e);
            return defaultValue;
        }
    }

}

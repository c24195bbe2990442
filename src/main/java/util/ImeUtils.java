package util;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/** Input-method facts about this app. */
public final class ImeUtils {
    private ImeUtils() {
    }

    /** Whether the user has enabled this app's keyboard in the system settings. */
    public static boolean isImeEnabled(Context context, InputMethodManager imm) {
        if (context == null || imm == null) {
            return false;
        }
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (context.getPackageName().equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}

package ime;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

/** Input method checks. */
public final class InputMethodHelper {

    private InputMethodHelper() {
    }

    /** True when the default input method (Settings.Secure DEFAULT_INPUT_METHOD) is this app's. */
    public static boolean isCurrentKeyboard(Context context, InputMethodManager imm) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        ComponentName component = ComponentName.unflattenFromString(id);
        return component != null && context.getPackageName().equals(component.getPackageName());
    }
}

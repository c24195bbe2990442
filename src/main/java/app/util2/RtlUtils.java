/*
 * Decides right-to-left direction; both checks also require the app to declare RTL support in its
 * manifest flags.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtils {

    private static String[] RTL_LANGUAGES = new String[] {
        "ar", "iw", "fa", "ur", "ps", "he", "ji"
    };

    /***
     * Returns true if is Right2Left layout
     */
    public static boolean isRtlLayout(Context context) {
        final boolean supportRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL)
                == ApplicationInfo.FLAG_SUPPORTS_RTL;
        // The direction comes from the JVM default locale, not from the context's configuration.
        final boolean rtlLayout = TextUtils
                .getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        return supportRtl && rtlLayout;
    }

    /***
     * Returns true if is rtl locale
     */
    public static boolean isRtlLocale(Context context, Locale locale) {
        final boolean supportRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL)
                == ApplicationInfo.FLAG_SUPPORTS_RTL;
        boolean rtlLocale = false;
        for (String currentLocale : RTL_LANGUAGES) {
            // Compares the whole locale string, so "ar" matches while "ar_EG" does not, because
            // toString appends the country.
            if (currentLocale.equals(locale.toString())) {
                rtlLocale = true;
            }
        }
        return rtlLocale && supportRtl;
    }
}

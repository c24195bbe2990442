package app.device;

import android.content.Context;
import android.content.res.Configuration;

/** Screen helpers for the keyboard. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return !isPortrait(context);
    }

    public static int getScreenWidth(android.content.res.Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }
}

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

    public static int getScreenWidth(Context context) {
        return getScreenWidth(context.getResources());
    }

    /** Height of the system status bar, 0 when the platform names none. */
    public static int getStatusBarHeight(android.view.View view) {
        android.content.res.Resources resources = view.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /** The top of a view from its {x, y} location in the window. */
    public static int getWindowTop(int[] location) {
        return location[1];
    }
}

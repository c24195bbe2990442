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
}

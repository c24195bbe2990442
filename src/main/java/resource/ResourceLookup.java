package resource;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Reads resources the manifest assigns to the app's components.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    /** The label resource the manifest gives the activity, or the app's label when it has none. */
    public static int getLabelResId(Context context, Class<?> activity) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, activity), 0);
            return info.labelRes != 0 ? info.labelRes : context.getApplicationInfo().labelRes;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().labelRes;
        }
    }
}

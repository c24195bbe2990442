/*
 * Permission helpers: checking a grant, opening the permission popup with its parameters, building
 * an intent to the app's system settings page, and recording a granted permission as an analytics
 * event.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.bralerix.event.app.PermissionEventReporter;

import ads.AnalyticsLogger;
import app.debug.EventExtras;
import app.popup2.PermissionPopup;
import app.popup2.PopupData;
import app.popup2.PopupManager;

public class PermissionUtils {
    /**
     * makeTag yields "Kb.Permission", which is short enough to pass truncateTag unchanged.
     */
    public static final String tag = app.core.Logger.makeTag("Permission");

    public static boolean isPermissionGranted(Context context, String permission) {
        // Any exception from the check is logged with a user report and treated as not granted, so
        // callers get false rather than an error.
        try {
            return ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception ex) {
            app.core.Logger.logException(tag, ex, true);
            return false;
        }
    }

    /**
     * Hands the permissions, their sources and the reporter to the permission popup.
     */
    public static void reportPermissionEvent(String[] permissionArray, String from, String openFrom, PermissionEventReporter permissionEventReporter) {
        PopupData data = new PopupData();
        data.put(0, permissionArray);
        data.put(1, from);
        data.put(2, openFrom);
        data.put(3, permissionEventReporter);
        PopupManager.getInstance().show(PermissionPopup.class, data);
    }

    public static Intent createAppSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's details page in system settings.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets the intent start from a non-activity context. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    public static void logPermissionGranted(Context context, String from) {
        EventExtras.ExtraBundle bundle = EventExtras.newExtras();
        bundle.putString("p", from);
        AnalyticsLogger.getInstance().logEventWithBundle("permission_granted", bundle.getBundle(), 2);
    }
}

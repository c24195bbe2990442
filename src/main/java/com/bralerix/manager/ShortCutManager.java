package com.bralerix.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bralerix.ui.ChangeIconProxyActivity;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ShortCutManager {

    private Intent createShortcutIntent(ApplicationInfo applicationInfo) {
        try {
            String encode = URLEncoder.encode(applicationInfo.processName, "utf-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "app://com.wallpapers.ai.live.icons.themes.keyboards.theme.icon/"
                            + encode));
            return intent;
        } catch (Throwable th) {
            // URLEncoder declares a checked exception; rethrowing through sneakyThrow keeps this
            // method free of a throws clause while passing the original throwable up unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Used when the caller is an Activity started with CREATE_SHORTCUT: nothing is pinned here,
     * the legacy shortcut description (name, bitmap icon, launch intent) is returned as RESULT_OK
     * and the activity finishes, leaving the launcher that started it to create the shortcut.
     */
    private void finishWithShortcutResult(Activity activity, String pkg, String appName, String mainActivity, Bitmap bitmap) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        Intent createShortcutIntent = createShortcutIntent(applicationInfo);
        ChangeIconProxyActivity.Companion companion = ChangeIconProxyActivity.Companion;
        createShortcutIntent.putExtra(companion.getPackageNameExtra(), pkg);
        createShortcutIntent.putExtra(companion.getMainActivityExtra(), mainActivity);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.NAME", appName);
        intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        intent.putExtra("android.intent.extra.shortcut.INTENT", createShortcutIntent);
        createShortcutIntent.putExtra("duplicate", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * API 24 and 25 path: asks the launcher through the legacy INSTALL_SHORTCUT broadcast, so a
     * shortcut appears only if the launcher handles that action, and no confirmation comes back.
     */
    private void sendInstallShortcutBroadcast(Context context, String pkg, String appName, String mainActivity, Bitmap bitmap) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        Intent createShortcutIntent = createShortcutIntent(applicationInfo);
        ChangeIconProxyActivity.Companion companion = ChangeIconProxyActivity.Companion;
        createShortcutIntent.putExtra(companion.getPackageNameExtra(), pkg);
        createShortcutIntent.putExtra(companion.getMainActivityExtra(), mainActivity);
        createShortcutIntent.putExtra("duplicate", false);
        // NEW_TASK lets the proxy activity start from outside any existing task, and
        // EXCLUDE_FROM_RECENTS keeps that launch out of the recent-apps list.
        createShortcutIntent.addFlags(ADD_FLAGS);
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        intent.putExtra("android.intent.extra.shortcut.INTENT", createShortcutIntent);
        intent.putExtra("android.intent.extra.shortcut.NAME", appName);
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(intent);
    }

    /**
     * API 26 and later path through the platform ShortcutManager; any exception, including one
     * from the pin request, is printed and swallowed, so the caller gets no signal either way.
     */
    private void addShortcutViaManager(Context context, String pkg, String appName, String mainActivity, Bitmap bitmap, String url) {
        try {
            Object systemService = context.getSystemService(ShortcutManager.class);
            ShortcutManager shortcutManager = (ShortcutManager) systemService;
            // When the launcher cannot pin shortcuts, nothing is created or updated.
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                Intent createShortcutIntent = createShortcutIntent(applicationInfo);
                ChangeIconProxyActivity.Companion companion = ChangeIconProxyActivity.Companion;
                createShortcutIntent.putExtra(companion.getPackageNameExtra(), pkg);
                createShortcutIntent.putExtra(companion.getMainActivityExtra(), mainActivity);
                createShortcutIntent.putExtra("duplicate", false);
                String buildShortcutId = buildShortcutId(pkg, appName);
                ShortcutInfo.Builder intent = new ShortcutInfo.Builder(context, buildShortcutId)
                        .setShortLabel(appName)
                        .setLongLabel(appName)
                        .setIcon(Icon.createWithBitmap(bitmap)).setIntent(createShortcutIntent);
                try {
                    String manufacturer = Build.MANUFACTURER;
                    // On devices whose manufacturer string matches neither excluded value (the
                    // first compared case-insensitively, the second as a lowercase substring), the
                    // shortcut is tied to ChangeIconProxyActivity as its owning activity;
                    // elsewhere that activity stays unset.
                    if (!"Google".equalsIgnoreCase(manufacturer) && !manufacturer.toLowerCase(Locale.ROOT).contains("nokia")) {
                        intent.setActivity(new ComponentName(context, ChangeIconProxyActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If setting the activity throws, the shortcut is neither updated nor
                    // requested.
                    return;
                }
                // An id already pinned means this package and label were added before, so the
                // existing shortcut's labels, icon and intent are replaced instead of asking the
                // user to pin a second copy.
                if (hasShortcut(context, buildShortcutId)) {
                    shortcutManager.updateShortcuts(Collections.singletonList(intent.build()));
                    return;
                }
                // The immutable PendingIntent with request code 0 targets CallBackReceiver and is
                // fired once the shortcut is pinned; FLAG_UPDATE_CURRENT makes repeated calls
                // reuse one PendingIntent rather than create new ones.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, CallBackReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(intent.build(), broadcast.getIntentSender());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as addShortcutViaManager but through ShortcutManagerCompat; addShortcut reaches it
     * only below API 24, and any exception here is swallowed without logging.
     */
    private void addShortcutCompat(Context context, String pkg, String appName, String mainActivity, Bitmap bitmap, String url) {
        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                Intent createShortcutIntent = createShortcutIntent(applicationInfo);
                ChangeIconProxyActivity.Companion companion = ChangeIconProxyActivity.Companion;
                createShortcutIntent.putExtra(companion.getPackageNameExtra(), pkg);
                createShortcutIntent.putExtra(companion.getMainActivityExtra(), mainActivity);
                createShortcutIntent.putExtra("duplicate", false);
                String buildShortcutId = buildShortcutId(pkg, appName);
                ShortcutInfoCompat.Builder intent = new ShortcutInfoCompat.Builder(context, buildShortcutId).setShortLabel(appName).setLongLabel(appName)
                        .setIcon(IconCompat.createWithBitmap(bitmap)).setIntent(createShortcutIntent);
                try {
                    String manufacturer = Build.MANUFACTURER;
                    if (!"Google".equalsIgnoreCase(manufacturer) && !manufacturer.toLowerCase(Locale.ROOT).contains("nokia")) {
                        intent.setActivity(new ComponentName(context, ChangeIconProxyActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ShortCutManager", "添加失败");
                    return;
                }
                if (hasShortcut(context, buildShortcutId)) {
                    ShortcutManagerCompat.updateShortcuts(context, Collections.singletonList(intent.build()));
                    return;
                }
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, CallBackReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ShortcutManagerCompat.requestPinShortcut(context, intent.build(), broadcast.getIntentSender());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applied only to the launch intent on the broadcast path.
     */
    private static final int ADD_FLAGS = (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

    /**
     * Concatenates the decimal hash codes of package and label; hashes 12 and -5, for example,
     * give "12-5". The same pair always yields the same id, which is what hasShortcut matches, and
     * a null argument throws NullPointerException.
     */
    public String buildShortcutId(String pkg, String appName) {
        return String.valueOf(pkg.hashCode()) + appName.hashCode();
    }

    public void addShortcut(Context context, String pkg, String appName, String mainActivity, Bitmap drawable, String url) {
        // API 24 and 25 use the install broadcast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            sendInstallShortcutBroadcast(context, pkg, appName, mainActivity, drawable);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            addShortcutCompat(context, pkg, appName, mainActivity, drawable, url);
        } else if (!(context instanceof Activity) || !"android.intent.action.CREATE_SHORTCUT".equals(((Activity) context).getIntent() != null ? ((Activity) context).getIntent().getAction() : null)) {
            addShortcutViaManager(context, pkg, appName, mainActivity, drawable, url);
        } else {
            // Only an Activity launched with CREATE_SHORTCUT gets here; it hands the shortcut back
            // as its result.
            Activity activity = (Activity) context;
            finishWithShortcutResult(activity, pkg, appName, mainActivity, drawable);
        }
    }

    /**
     * 判断是否已经添加了快捷方式
     */
    public boolean hasShortcut(Context context, String id) {
        // Only shortcuts this app has pinned are searched, so a dynamic shortcut with the same id
        // does not count.
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED);
        Iterable iterable = shortcuts;
        // A linear scan with a null-safe id comparison; an empty list returns false without
        // iterating.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                if (Objects.equals(((ShortcutInfoCompat) iterator.next()).getId(), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and nothing
        // is ever returned.
        throw (T) thrown;
    }

    /**
     * Target of the pin-confirmation PendingIntent; it only writes an error-level log line.
     */
    public static final class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ShortCutManager", "添加成功");
        }
    }
}

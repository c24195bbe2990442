package app.util2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store page of an app (the store app, else its web page) or any link. */
public final class AppStoreHelper {
    private static final String MARKET = "market://details?id=";
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    private AppStoreHelper() {
    }

    public static void openAppStore(Context context, String packageName) {
        try {
            start(context, MARKET + packageName);
        } catch (ActivityNotFoundException e) {
            openLink(context, WEB + packageName);
        }
    }

    public static void openStorePage(Context context, String packageName) {
        openAppStore(context, packageName);
    }

    /** Opens the link in a browser; nothing happens when no app takes it. */
    public static void openLink(Context context, String url) {
        try {
            start(context, url);
        } catch (ActivityNotFoundException e) {
            app.core.Logger.logException(e, false);
        }
    }

    private static void start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Opens a share chooser with plain text made of the given string followed by a space and a fixed
 * store listing link.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享工具类
 */
public class ShareUtils {

    public static void shareText(Activity activity, String url) {
        // Returns without sharing when the activity is absent or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            String share = " https://play.google.com/store/apps/details?id=com.example.app";
            url = url + share;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser title is empty; any failure while starting it is printed and swallowed.
            activity.startActivity(Intent.createChooser(shareIntent, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks;
// a request for a blank ad unit id fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** What the stand-in's ads share: the main-thread handler, the placeholder view, the zero revenue. */
public final class StandInAds {
    public static final String ADAPTER_NAME = "StandInAdapter";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** Runs the task on the main thread after the current one, as the SDK's callbacks arrive. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** A plain placeholder: a dark grey box with a light word on it. */
    public static TextView placeholder(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        return view;
    }

    /** The SDK refuses a request that names no ad unit: it fails as an invalid request (code 1). */
    public static LoadAdError blankUnitError(String adUnitId) {
        if (adUnitId != null && !adUnitId.trim().isEmpty()) {
            return null;
        }
        return new LoadAdError(1, "Invalid request: the ad unit ID is blank.", "com.google.android.gms.ads");
    }

    /** A placeholder pays nothing. */
    public static AdValue zeroValue() {
        return new AdValue("USD", 0L);
    }
}

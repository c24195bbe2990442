// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** The stand-in's placeholder ad: it earns nothing; and what its ads share. */
public final class StandInMaxAd implements MaxAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;

    public StandInMaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getNetworkName() {
        return "StandIn";
    }

    @Override
    public double getRevenue() {
        return 0.0;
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
        view.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        return view;
    }

    /** Shows a full-screen placeholder: displayed now, then (after the reward, if any) hidden. */
    public static void showFullScreen(MaxAd ad, MaxAdListener listener, MaxAdRevenueListener revenueListener, Runnable beforeHidden) {
        post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            post(() -> {
                if (beforeHidden != null) {
                    beforeHidden.run();
                }
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            });
        });
    }

    public static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "MaxError{code=" + code + ", message=" + message + "}";
            }
        };
    }
}

// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMaxAd;

/** A banner or MREC: a load puts a placeholder of its size in it; a tap on it is a click. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void stopAutoRefresh() {
        // The stand-in loads only when asked and never refreshes by itself: nothing to stop.
    }

    public void loadAd() {
        StandInMaxAd.post(() -> {
            if (destroyed) {
                return;
            }
            StandInMaxAd ad = new StandInMaxAd(adUnitId, format);
            removeAllViews();
            TextView placeholder = StandInMaxAd.placeholder(getContext(), "Ad");
            placeholder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            });
            float density = getResources().getDisplayMetrics().density;
            addView(placeholder, new LayoutParams(Math.round(width() * density), Math.round(height() * density), Gravity.CENTER));
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    private int width() {
        return format == MaxAdFormat.MREC ? 300 : 320;
    }

    private int height() {
        return format == MaxAdFormat.MREC ? 250 : 50;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        listener = null;
        revenueListener = null;
    }
}

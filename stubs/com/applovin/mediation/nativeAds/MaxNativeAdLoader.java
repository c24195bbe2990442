// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

import java.util.HashSet;
import java.util.Set;

/** Loads placeholder native ads for one unit and renders them into MaxNativeAdViews. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Set<MaxAd> loadedAds = new HashSet<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    /** Loads an ad without a view: the listener gets it, to be rendered later. */
    public void loadAd() {
        StandInMaxAd.post(() -> {
            if (destroyed) {
                return;
            }
            StandInMaxAd ad = new StandInMaxAd(adUnitId, MaxAdFormat.NATIVE);
            loadedAds.add(ad);
            if (listener != null) {
                listener.onNativeAdLoaded(null, ad);
            }
        });
    }

    /** Renders a loaded ad into the view; false when this loader did not load it. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (destroyed || !loadedAds.contains(ad)) {
            return false;
        }
        view.render(ad, v -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        });
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        return true;
    }

    public void destroy(MaxAd ad) {
        loadedAds.remove(ad);
    }

    public void destroy() {
        destroyed = true;
        loadedAds.clear();
        listener = null;
        revenueListener = null;
    }
}

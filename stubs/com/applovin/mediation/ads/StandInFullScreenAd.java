// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMaxAd;

/** What the full-screen ads (interstitial, app open) share: a load readies a placeholder; showing it displays and hides it on the next turns. */
public class StandInFullScreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInMaxAd loadedAd;
    private boolean destroyed;
    private final MaxAdFormat format;

    StandInFullScreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return loadedAd != null && !destroyed;
    }

    public void loadAd() {
        StandInMaxAd.post(() -> {
            if (destroyed) {
                return;
            }
            loadedAd = new StandInMaxAd(adUnitId, format);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd() {
        StandInMaxAd ad = loadedAd;
        if (ad == null || destroyed) {
            if (listener != null) {
                listener.onAdDisplayFailed(new StandInMaxAd(adUnitId, format),
                        StandInMaxAd.error(-24, "Attempting to show ad that is not ready"));
            }
            return;
        }
        loadedAd = null;
        StandInMaxAd.showFullScreen(ad, listener, revenueListener, null);
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        listener = null;
        revenueListener = null;
    }
}

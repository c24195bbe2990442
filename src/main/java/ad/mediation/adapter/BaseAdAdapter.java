/*
 * Common base for a network adapter that implements six ad interfaces at once while keeping the
 * current AdConfig. loadAd only stores the given config. load3 and show2 check for an empty slot
 * ID and log the call, and subclasses supply per-slot readiness through isReady4. The methods
 * after the existing note are thin forwarders, so their behaviour is whatever the forwarded-to
 * method does.
 */
package ad.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.banner.BannerAdapter;
import app.interstitial.InterstitialAdapter;
import app.nativead.AdLoader2;
import ad.reward.AdUnitProvider;
import ads.appopen2.AppOpenAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import app.ads.banner.AdSize2;
import app.ads.banner.AdTask;

import app.core.Logger;

public abstract class BaseAdAdapter implements AdLifecycle, InterstitialAdapter, AdLoader2, BannerAdapter, AdUnitProvider, AppOpenAdapter {
    private AdConfig config = null;

    public BaseAdAdapter(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * Replaces the config only; context and listener are unused, so initialize gets no result
     * callback from this base version.
     */
    public void loadAd(Context context, AdConfig params, AdLoadListener listener) {
        setConfig(params);
    }

    public void setConfig(AdConfig params) {
        this.config = params;
    }

    public void load3(Context context, String slotUnitId, AdListener2 admAdListener) {
        // TextUtils.isEmpty is true for null or "", and the failure is reported through onFailed
        // but execution still continues to the log line.
        if (TextUtils.isEmpty(slotUnitId)) admAdListener.onFailed(slotUnitId);
        Logger.INSTANCE.log("call " + ("adapter's load " + slotUnitId));
    }

    public void show2(Activity activity, String slotUnitId) {
        // Unlike load3, an empty ID returns early here with no callback at all.
        if (TextUtils.isEmpty(slotUnitId)) {
            Logger.INSTANCE.log("show failed, context or slotUnitId is null");
            return;
        }
        Logger.INSTANCE.log("call " + ("adapter's show " + slotUnitId));
    }

    /**
     * Per-slot readiness check; isSupported answers with it too.
     */
    public abstract boolean isReady4(String slotUnitId);

    // The names AdCacheManager and the loaders call, over the methods each network adapter implements.

    public final void setEventCallback(EventCallback eventCallback) {
        setAdListener(eventCallback);
    }

    public final void initialize(Context context, AdConfig params, AdLoadListener listener) {
        loadAd(context, params, listener);
    }

    public final AdConfig getInitParams() {
        return getConfig();
    }

    public final void release() {
        destroy();
    }

    public boolean isSupported(String adSource) {
        // Passes adSource straight to isReady4, so "supported" here means ready for that ID.
        return isReady4(adSource);
    }

    public AdTask getBannerAd(String slotUnitId) {
        return getAd(slotUnitId);
    }

    public boolean isNativeAdReady(String slotUnitId) {
        return hasAd(slotUnitId);
    }

    public boolean isBannerAdReady(String slotUnitId) {
        return isReady3(slotUnitId);
    }

    public void loadBannerAd(Context context, String slotUnitId, AdSize2 size, AdListener2 listener) {
        load(context, slotUnitId, size, listener);
    }

    public void loadInterstitial(Context context, String slotUnitId, AdListener2 listener) {
        load3(context, slotUnitId, listener);
    }

    public void showInterstitial(Activity activity, String slotUnitId) {
        show2(activity, slotUnitId);
    }
}

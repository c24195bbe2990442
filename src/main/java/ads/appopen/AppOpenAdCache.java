/*
 * Keeps loaded AppLovin MAX app-open ads per unit id and serves them through the AppOpenAdapter
 * interface. load either reuses a cached ad by rebinding its tracking listener, or creates a
 * MaxAppOpenAd whose AppOpenAdListener stores the ad here through cacheAd once it loads. show
 * takes the cached ad out, attaches a revenue hook that reports through the shared EventCallback,
 * and shows it. Because show removes the entry, an ad cached here is shown at most once through
 * this class. isReady only checks the cache, so an ad counts as ready only after its load callback
 * has run.
 */
package ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAppOpenAd;

import ads.appopen2.AppOpenAdapter;

import app.core.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import ad.reward.TrackingAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdCache implements AppOpenAdapter {

    /**
     * Keyed by unit id, and each entry pairs the ad with the tracker that forwards its events.
     * Puts from load callbacks and reads from load, show and isReady go through this
     * ConcurrentHashMap without external locking.
     */
    private final Map<String, Pair<MaxAppOpenAd, TrackingAdListener>> cache = new ConcurrentHashMap<>(4);
    /**
     * Read when load creates a tracker and when revenue is reported, so it must be set before load
     * for new trackers to receive it.
     */
    private EventCallback listener;


    /**
     * Drops every cached ad without showing it, so isReady returns false and the next load
     * requests a fresh ad.
     */
    public void clearCache() {
        this.cache.clear();
    }

    public void setListener(EventCallback eventCallback) {
        this.listener = eventCallback;
    }

    @Override
    public void load(Context context, String cacheKey, AdListener2 admAdListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cacheKey, "slotUnitId");
        Intrinsics.checkNotNullParameter(admAdListener, "admAdListener");
        Logger.INSTANCE.log("start load applovin " + cacheKey);
        // An empty unit id has nothing to load.
        if (cacheKey.length() == 0) {
            admAdListener.onFailed(cacheKey);
            return;
        }
        // An ad already cached: hand the cached tracker the new listener and report it as loaded.
        if (isReady(cacheKey)) {
            TrackingAdListener trackingAdListener;
            Pair<MaxAppOpenAd, TrackingAdListener> it = cache.get(cacheKey);
            if ((it != null ? it.second : null) != null) {
                if (it != null) {
                    trackingAdListener = it.second;
                    if (trackingAdListener != null) {
                        trackingAdListener.setListener(admAdListener);
                    }
                }
            }

            // Reported at once with no network request, and the callback runs inside this load
            // call.
            admAdListener.onLoaded(cacheKey);
            return;
        }

        // The ad reaches the cache only through AppOpenAdListener.onAdLoaded, so a second load for
        // the same key before that callback starts another request.
        TrackingAdListener trackingAdListener = new TrackingAdListener(cacheKey, admAdListener, listener);
        MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(cacheKey, context);
        maxAppOpenAd.setListener(new AppOpenAdListener(cacheKey, this, maxAppOpenAd, trackingAdListener));
        maxAppOpenAd.loadAd();
    }

    @Override
    public void show(Activity activity, String cacheKey) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(cacheKey, "slotUnitId");
        // With nothing cached for the key, show does nothing and no callback fires.
        Pair<MaxAppOpenAd, TrackingAdListener> pair = cache.get(cacheKey);
        if ((pair != null ? pair.first : null) != null) {
            MaxAppOpenAd maxAppOpenAd = pair.first;
            if (maxAppOpenAd != null) {
                // Set just before showing, so each revenue event carries the unit id this ad was
                // shown under.
                maxAppOpenAd.setRevenueListener(ad -> reportRevenue(this, cacheKey, ad));
            }
            if (maxAppOpenAd != null) {
                maxAppOpenAd.showAd();
            }
            // Removed after showAd, so isReady stays false for this key until another load
            // completes.
            cache.remove(cacheKey);
        }
    }

    @Override
    public boolean isReady(String cacheKey) {
        Intrinsics.checkNotNullParameter(cacheKey, "slotUnitId");
        Pair<MaxAppOpenAd, TrackingAdListener> pair = cache.get(cacheKey);
        return (pair != null ? pair.first : null) != null;
    }

    /**
     * Builds a Bundle with platform, USD currency, revenue, unit id, network name and format
     * label, then sends it as an "ad_revenue" event; nothing is sent when no listener is set.
     */
    private static final void reportRevenue(AppOpenAdCache adCache, String adUnitId, MaxAd adValue) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        EventCallback eventCallback = adCache.listener;
        if (eventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLATFORM", "AppLovin");
            bundle.putString("CURRENCY_CODE", "USD");
            bundle.putDouble("REVENUE", adValue.getRevenue());
            bundle.putString("UNIT_ID", adUnitId);
            bundle.putString("NETWORK_NAME", adValue.getNetworkName());
            bundle.putString("AD_TYPE", adValue.getFormat().getLabel());
            Unit unit = Unit.INSTANCE;
            eventCallback.track(adUnitId, "ad_revenue", bundle);
        }
    }

    /**
     * Entry point for AppOpenAdListener; a later load for the same unit id replaces the earlier
     * entry.
     */
    public static final void cacheAd(AppOpenAdCache adCache, String unitId, MaxAppOpenAd openAd, TrackingAdListener listener) {
        adCache.putInCache(unitId, openAd, listener);
    }

    private final void putInCache(String cacheKey, MaxAppOpenAd ad, TrackingAdListener listener) {
        Logger.INSTANCE.log("applovin put " + cacheKey + " into cache ");
        cache.put(cacheKey, new Pair<>(ad, listener));
    }
}

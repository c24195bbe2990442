/*
 * Loads, holds and shows rewarded ads, keeping at most one entry per ad unit id in a concurrent
 * map of Pair(ad, tracking listener). load2 either hands an already loaded ad to a new listener,
 * or puts a (null, listener) placeholder and starts a request whose callback later fills the entry
 * through cacheAd or reports failure. show takes the ad out of the map once it is shown from an
 * Activity, so each loaded ad is shown once. When a newer load2 takes over an existing entry, the
 * previous caller's listener is told the load failed.
 */
package ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;

import ad.reward.AdUnitProvider;
import ad.reward.TrackingAdListener;

import app.ads.RequestConfigurer;
import app.ads.TestDeviceConfigurer;

import kotlin.text.StringsKt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.Logger;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdCache implements AdUnitProvider {
    /**
     * Keys are ad unit ids; values are Pair(RewardedAd, or null while loading, and
     * TrackingAdListener, possibly null). A null first element marks a pending load.
     */
    private final Map cache;
    private final TestDeviceConfigurer requestConfig;
    private final RequestConfigurer requestTweaker;
    /**
     * Passed into each tracking listener that load2 creates; null means revenue events are not
     * reported here.
     */
    private EventCallback analytics;

    public RewardedAdCache(TestDeviceConfigurer requestConfig, RequestConfigurer requestTweaker) {
        this.requestConfig = requestConfig;
        this.requestTweaker = requestTweaker;
        this.cache = new ConcurrentHashMap(4);
    }

    /**
     * These static bridges let the anonymous load callback in load2 reach the map and the private
     * notify and cache methods.
     */
    public static final Map getCache(RewardedAdCache adCache) {
        return adCache.cache;
    }

    public static final void reportLoadFailure(
            RewardedAdCache adCache, TrackingAdListener trackingListener, String adUnitId) {
        adCache.notifyFailed(trackingListener, adUnitId);
    }

    public static final void reportLoaded(
            RewardedAdCache adCache, TrackingAdListener trackingListener, String adUnitId, RewardedAd rewardedAd) {
        adCache.cacheAd(trackingListener, adUnitId, rewardedAd);
    }

    private final void notifyFailed(TrackingAdListener trackingListener, String adUnitId) {
        if (trackingListener != null) {
            trackingListener.onFailed(adUnitId);
        }
    }

    /**
     * Registers the revenue listener before publishing the ad, replacing the placeholder left by
     * load2; with a null listener, as after clearCache, the ad is still cached but nobody is told.
     */
    private final void cacheAd(TrackingAdListener trackingListener, String adUnitId, RewardedAd rewardedAd) {
        rewardedAd.setOnPaidEventListener((value) -> reportRevenue(this, adUnitId, rewardedAd, value));
        this.cache.put(adUnitId, new Pair(rewardedAd, trackingListener));
        if (trackingListener != null) {
            trackingListener.onLoaded(adUnitId);
        }

        Logger.INSTANCE.log("admob put " + adUnitId + " into cache ");
    }

    // Forwards paid-event revenue of a shown ad to the analytics callback.
    private static final void reportRevenue(
            RewardedAdCache this$0, String adUnitId, RewardedAd rewardedAd, AdValue adValue) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        // The field is read when each paid event fires, so analytics set after loading still
        // receive revenue.
        EventCallback analytics2 = this$0.analytics;
        if (analytics2 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLATFORM", "AdMob");
            bundle.putString("CURRENCY_CODE", adValue.getCurrencyCode());
            // Micros become currency units, for example 1500000 micros give 1.5 and 2500 give
            // 0.0025.
            bundle.putDouble("REVENUE", (double) adValue.getValueMicros() / 1.0E6);
            bundle.putString("UNIT_ID", adUnitId);
            bundle.putString(
                    "NETWORK_NAME", rewardedAd.getResponseInfo().getMediationAdapterClassName());
            bundle.putString("AD_TYPE", "REWARD");
            Unit unit = Unit.INSTANCE;
            analytics2.track(adUnitId, "ad_revenue", bundle);
        }
    }

    private static final void reportReward(
            TrackingAdListener trackingListener, String adUnitId, RewardItem rewardItem) {
        // Only the unit id reaches the listener; the reward item's type and amount are not
        // forwarded.
        Intrinsics.checkNotNullParameter(rewardItem, "it");
        if (trackingListener != null) {
            trackingListener.onReward(adUnitId);
        }
    }


    @Override
    public boolean isReady2(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "slotUnitId");
        Pair pair = (Pair) this.cache.get(adUnitId);
        // True only when a loaded ad is present; a pending placeholder or a missing entry both
        // give false.
        return (pair != null ? (RewardedAd) pair.first : null) != null;
    }

    /**
     * Pending loads still complete afterwards: their failures are no longer reported, and a
     * success is cached with no listener.
     */
    public void clearCache() {
        this.cache.clear();
    }

    @Override
    public void show(Context context, String adUnitId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "slotUnitId");
        // With no entry, or a load still pending, the call returns without any callback.
        Pair cachePair = (Pair) this.cache.get(adUnitId);
        if (cachePair != null) {
            RewardedAd rewardedAd = (RewardedAd) cachePair.first;
            if (rewardedAd != null) {
                TrackingAdListener trackingListener = (TrackingAdListener) cachePair.second;
                // The callback is set before showing so shown, dismissed and failed-to-show events
                // reach the entry's tracking listener.
                rewardedAd.setFullScreenContentCallback(
                        new FullScreenListener(trackingListener, adUnitId));
                // With a non-Activity context nothing is shown, the listener is told, and the ad
                // stays cached.
                if (context instanceof Activity) {
                    rewardedAd.show(
                            (Activity) context,
                            (it) -> reportReward(trackingListener, adUnitId, it));

                    // Removing right after show makes isReady2 false at once, so the next load2
                    // requests a fresh ad.
                    this.cache.remove(adUnitId);
                } else {
                    notifyFailed(trackingListener, adUnitId);
                }
            }
        }
    }

    public void setAnalytics(EventCallback analyticsProvider) {
        this.analytics = analyticsProvider;
    }

    @Override
    public void load2(Context context, String adUnitId, AdListener2 admAdListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "slotUnitId");
        Intrinsics.checkNotNullParameter(admAdListener, "admAdListener");
        Logger.INSTANCE.log("start load admob " + adUnitId);
        // If the unit id is blank, the call returns without any listener callback.
        if (StringsKt.isBlank(adUnitId)) {
            return;
        }
        if (this.isReady2(adUnitId)) {
            // An ad is already cached: hand it to the new listener and drop the previous one.
            Pair cachePair = (Pair) this.cache.get(adUnitId);
            if (cachePair != null) {
                TrackingAdListener oldTracking = (TrackingAdListener) cachePair.second;
                if (oldTracking != null) {
                    // The old caller is told through its raw AdListener2, not through the tracking
                    // wrapper's own onFailed.
                    AdListener2 listener = oldTracking.getListener();
                    if (listener != null) {
                        listener.onFailed(adUnitId);
                    }
                }
            }

            TrackingAdListener newTracking = new TrackingAdListener(admAdListener, this.analytics);
            this.cache.put(
                    adUnitId,
                    new Pair(cachePair != null ? (RewardedAd) cachePair.first : null, newTracking));
            // The new listener gets onLoaded before load2 returns, with no network request.
            admAdListener.onLoaded(adUnitId);
        } else {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Both configurers are optional; the request tweaker runs before the test-device
            // configurer.
            RequestConfigurer tweaker = this.requestTweaker;
            if (tweaker != null) {
                tweaker.configure(requestBuilder);
            }

            TestDeviceConfigurer configurer = this.requestConfig;
            if (configurer != null) {
                configurer.configure(requestBuilder);
            }

            AdRequest adRequest = requestBuilder.build();
            Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
            TrackingAdListener trackingListener = new TrackingAdListener(admAdListener, this.analytics);
            trackingListener.onRequest(adUnitId);
            // A still-pending load for this id is superseded: its caller hears onFailed now, and
            // its own callback later finds another owner.
            Pair pair = (Pair) this.cache.get(adUnitId);
            if (pair != null) {
                TrackingAdListener trackingAdListener = (TrackingAdListener) pair.second;
                if (trackingAdListener != null) {
                    AdListener2 admAdListener2 = trackingAdListener.getListener();
                    if (admAdListener2 != null) {
                        admAdListener2.onFailed(adUnitId);
                    }
                }
            }

            // This placeholder makes the new tracking listener the owner that the callbacks below
            // compare against.
            this.cache.put(adUnitId, new Pair(null, trackingListener));
            RewardedAd.load(
                    context,
                    adUnitId,
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                            super.onAdFailedToLoad(loadAdError);
                            Logger.INSTANCE.log("admob failed " + adUnitId + " , error : " + loadAdError);
                            RewardedAdCache adCache = RewardedAdCache.this;
                            // The failure is reported only if this call's listener still owns the
                            // entry. If a later load2 replaced it, the newer listener is not told.
                            Pair cache = (Pair) RewardedAdCache.getCache(adCache).get(adUnitId);
                            if (cache != null && cache.second == trackingListener) {
                                RewardedAdCache.reportLoadFailure(
                                        adCache,
                                        trackingListener,
                                        adUnitId);
                            }
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd1) {
                            Intrinsics.checkNotNullParameter(rewardedAd1, "rewardedAd");
                            super.onAdLoaded(rewardedAd1);
                            RewardedAdCache adCache = RewardedAdCache.this;
                            // Unlike the failure path there is no owner check: the ad goes to
                            // whichever listener holds the entry now, so a superseded request that
                            // finishes first can fill a newer caller's entry, and a later success
                            // overwrites it.
                            Pair cache = (Pair) RewardedAdCache.getCache(adCache).get(adUnitId);
                            RewardedAdCache.reportLoaded(
                                    adCache,
                                    cache != null ? (TrackingAdListener) cache.second : null,
                                    adUnitId,
                                    rewardedAd1);
                        }
                    });
        }
    }
}

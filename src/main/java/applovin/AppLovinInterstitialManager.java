/*
 * Loads, caches and shows AppLovin MAX interstitial ads keyed by slot unit id, and reports their
 * revenue. loadAd either rejects a slot that is already loading, reuses a cached ad, or starts a
 * new load. The new load's listener callbacks move the slot from loadingSlots into adCache on
 * success, clear the mark on failure, and destroy the ad once it is hidden or fails to display.
 * showAd plays a cached ad and drops it from the cache, so the slot must be loaded again before
 * the next show.
 */
package applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import ad.reward.TrackingAdListener;
import app.interstitial.InterstitialAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.core.Logger;

public final class AppLovinInterstitialManager implements InterstitialAdapter {
    /**
     * Maps a slot id to its loaded ad and the tracking listener that relays its events. An entry
     * exists from a successful load until showAd or destroyAll.
     */
    private final Map<String, Pair<MaxInterstitialAd, TrackingAdListener>> adCache = new ConcurrentHashMap(4);
    /**
     * Slots with a load in flight. A second loadAd for such a slot fails at once instead of
     * starting a parallel load.
     */
    private final HashSet<String> loadingSlots = new HashSet(4);
    /**
     * Read each time a revenue event fires, so setting it after an ad is cached still applies to
     * that ad.
     */
    private EventCallback revenueListener;

    private static final Unit handleLoaded$lambda$1(AppLovinInterstitialManager this$0, String slotUnitId, MaxInterstitialAd ad, TrackingAdListener trackingListener, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Caches before clearing the loading mark, so the slot is never left neither loading nor
        // cached.
        this$0.cacheAd(slotUnitId, ad, trackingListener);
        this$0.loadingSlots.remove(slotUnitId);
        return Unit.INSTANCE;
    }

    private static final Unit handleFailed$lambda$2(AppLovinInterstitialManager this$0, String slotUnitId, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        this$0.loadingSlots.remove(slotUnitId);
        return Unit.INSTANCE;
    }

    private static final Unit destroyAd$lambda$3(MaxInterstitialAd ad, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Runs when the ad is hidden or fails to display; after showAd the ad is no longer in
        // adCache.
        ad.destroy();
        return Unit.INSTANCE;
    }

    private final void cacheAd(String slotUnitId, MaxInterstitialAd ad, TrackingAdListener trackingListener) {
        // The revenue listener is attached only once the ad is cached, under the same slot id as
        // the cache key.
        ad.setRevenueListener(adValue -> reportRevenue$lambda$6(this, slotUnitId, adValue));
        this.adCache.put(slotUnitId, new Pair<>(ad, trackingListener));
        Logger.INSTANCE.log("applovin put " + slotUnitId + " into cache ");
    }

    private static final void reportRevenue$lambda$6(AppLovinInterstitialManager this$0, String slotUnitId, MaxAd adValue) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        EventCallback eventCallback = this$0.revenueListener;
        if (eventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLATFORM", "AppLovin");
            bundle.putString("CURRENCY_CODE", "USD");
            bundle.putDouble("REVENUE", adValue.getRevenue());
            bundle.putString("UNIT_ID", slotUnitId);
            bundle.putString("NETWORK_NAME", adValue.getNetworkName());
            bundle.putString("AD_TYPE", adValue.getFormat().getLabel());
            Unit unit = Unit.INSTANCE;
            // The Bundle is sent under the event name ad_revenue with the slot id. With no
            // callback set, the event is dropped.
            eventCallback.track(slotUnitId, "ad_revenue", bundle);
        }
    }

    public void destroyAll() {
        for (Pair<MaxInterstitialAd, TrackingAdListener> it : this.adCache.values()) {
            MaxInterstitialAd maxInterstitialAd = it.first;
            if (maxInterstitialAd != null) {
                maxInterstitialAd.destroy();
            }
        }
        this.adCache.clear();
        this.loadingSlots.clear();
    }

    @Override
    public boolean isAvailable(String slotUnitId) {
        boolean available;
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        Pair<MaxInterstitialAd, TrackingAdListener> pair = this.adCache.get(slotUnitId);
        MaxInterstitialAd maxInterstitialAd = pair != null ? pair.first : null;
        // A slot counts as available only when an entry exists and its ad is non-null; a slot that
        // is still loading is not available.
        if (maxInterstitialAd != null) {
            available = true;
        } else {
            available = false;
        }
        Logger.INSTANCE.log("applovin contains " + slotUnitId + " ? " + available);
        return available;
    }

    public void loadAd(Context context, String slotUnitId, AdListener2 admAdListener) {
        TrackingAdListener trackListener;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        Intrinsics.checkNotNullParameter(admAdListener, "admAdListener");
        Logger.INSTANCE.log("start load applovin " + slotUnitId);
        if (this.loadingSlots.contains(slotUnitId)) {
            admAdListener.onFailed(slotUnitId);
        } else if (isAvailable(slotUnitId)) {
            Pair<MaxInterstitialAd, TrackingAdListener> pair = this.adCache.get(slotUnitId);
            if (!(pair == null || (trackListener = pair.second) == null)) {
                // Rebinds the cached ad's tracking listener, so events from the later show reach
                // the newest caller rather than the one that started the load.
                trackListener.setListener(admAdListener);
            }
            admAdListener.onLoaded(slotUnitId);
        } else {
            Logger.INSTANCE.log(context.toString());
            // Only an Activity context starts a load. For any other context nothing is loaded and
            // admAdListener gets no callback.
            if (context instanceof Activity) {
                MaxInterstitialAd interstitialAd = new MaxInterstitialAd(slotUnitId, context);
                this.loadingSlots.add(slotUnitId);
                TrackingAdListener trackingListener = new TrackingAdListener(slotUnitId, admAdListener, this.revenueListener);
                interstitialAd.setListener(new AppLovinInterstitialListener(slotUnitId, trackingListener, it -> handleLoaded$lambda$1(this, slotUnitId, interstitialAd, trackingListener, (String) it), it -> handleFailed$lambda$2(this, slotUnitId, (String) it), it -> destroyAd$lambda$3(interstitialAd, (String) it)));
                interstitialAd.loadAd();
            }
        }
    }

    @Override
    public void setAdListener(EventCallback eventCallback) {
        this.revenueListener = eventCallback;
    }

    public void showAd(Activity activity, String slotUnitId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        Pair<MaxInterstitialAd, TrackingAdListener> pair = this.adCache.get(slotUnitId);
        if (pair != null) {
            MaxInterstitialAd ad = pair.first;
            if (ad != null) {
                ad.showAd();
                // After removal, isAvailable turns false at once and the next loadAd creates a
                // fresh ad. A slot with no entry makes this method do nothing.
                Pair remove = this.adCache.remove(slotUnitId);
            }
        }
    }
}

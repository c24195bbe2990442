/*
 * Caches loaded AppLovin MAX rewarded ads, as lists keyed by ad unit id. load2 reports success at
 * once for a unit that already has a cached ad. Otherwise, with an Activity context, it requests a
 * new ad whose SlotListener adds it to the cache once it has loaded. show displays the oldest
 * cached ad for a unit and removes it. Each cached ad sends its revenue to the reporter given to
 * setReporter. reporterRef weakly holds the tracking listener of the latest request, so a later
 * load2 served from the cache can redirect that listener's events to the new caller.
 */
package rewardads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import ad.mediation.listener.EventCallback;

import ad.mediation.listener.AdListener2;
import ad.reward.AdUnitProvider;
import ad.reward.TrackingAdListener;

import app.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdCache implements AdUnitProvider {
    /**
     * Only the map is concurrent; the lists stored in it are plain ArrayLists.
     */
    private final Map<String, List<MaxRewardedAd>> cache = new ConcurrentHashMap(4);
    /**
     * Stays null until setReporter is called; while null, revenue is dropped and new
     * TrackingAdListeners are built with a null reporter.
     */
    private EventCallback revenueReporter;
    /**
     * Replaced on every fresh load request, and the weak reference does not keep the listener
     * alive.
     */
    private WeakReference<TrackingAdListener> reporterRef;

    /**
     * Points the latest TrackingAdListener at the given listener, so events from the cached ad
     * reach whoever called load2 most recently. It does nothing when no request was made yet or
     * the listener has been collected; the three log lines only report which link is null.
     */
    private final void updateReportListener(AdListener2 listener) {
        Logger.INSTANCE.log("applovin updateReportListener mAdRewardReporterListener : " + (this.reporterRef == null));
        WeakReference<TrackingAdListener> weakReference = this.reporterRef;
        Logger logger = Logger.INSTANCE;
        TrackingAdListener trackingAdListener = weakReference != null ? weakReference.get() : null;
        logger.log("applovin updateReportListener mAdRewardReporterListener?.get() : " + (trackingAdListener == null));
        WeakReference<TrackingAdListener> weakReference2 = this.reporterRef;
        Logger logger2 = Logger.INSTANCE;
        TrackingAdListener trackingAdListener2 = weakReference2 != null ? weakReference2.get() : null;
        AdListener2 adListener2 = trackingAdListener2 != null ? trackingAdListener2.getListener() : null;
        logger2.log("applovin updateReportListener mAdRewardReporterListener?.get()?.mAdListener : " + (adListener2 == null));
        WeakReference<TrackingAdListener> weakReference3 = this.reporterRef;
        TrackingAdListener trackingAdListener3 = weakReference3 != null ? weakReference3.get() : null;
        if (trackingAdListener3 != null) {
            trackingAdListener3.setListener(listener);
        }
    }

    @Override
    public boolean isReady2(String slotUnitId) {
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        List<MaxRewardedAd> list = this.cache.get(slotUnitId);
        // A unit with no list and a unit whose list was emptied by show both count as not ready.
        boolean notEmpty = (list == null || list.isEmpty()) ? false : true;
        Logger.INSTANCE.log("applovin contains " + slotUnitId + " ? " + notEmpty);
        return notEmpty;
    }

    public void clear() {
        this.cache.clear();
    }

    public void setReporter(EventCallback reporter) {
        this.revenueReporter = reporter;
    }

    private final void putInCache(final String slotUnitId, final MaxRewardedAd maxRewardedAd) {
        // The list is created on the first ad cached for a unit id; later ads for the same id are
        // appended to it.
        if (this.cache.get(slotUnitId) == null) {
            this.cache.put(slotUnitId, new ArrayList());
        }
        // The listener captures the unit id, so revenue is reported under the id the ad was cached
        // with.
        maxRewardedAd.setRevenueListener(maxAd -> reportRevenue(this, slotUnitId, maxAd));
        List<MaxRewardedAd> list = this.cache.get(slotUnitId);
        if (list != null) {
            list.add(maxRewardedAd);
        }
        Logger.INSTANCE.log("applovin put " + slotUnitId + " into cache ");
    }

    /**
     * The reporter is read when revenue arrives, so one set after the ad was cached still receives
     * the event.
     */
    private static final void reportRevenue(RewardedAdCache adCache, String slotUnitId, MaxAd adValue) {
        Intrinsics.checkNotNullParameter(adValue, "adValue");
        EventCallback eventCallback = adCache.revenueReporter;
        if (eventCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLATFORM", "AppLovin");
            bundle.putString("CURRENCY_CODE", "USD");
            bundle.putDouble("REVENUE", adValue.getRevenue());
            bundle.putString("UNIT_ID", slotUnitId);
            bundle.putString("NETWORK_NAME", adValue.getNetworkName());
            bundle.putString("AD_TYPE", adValue.getFormat().getLabel());
            Unit unit = Unit.INSTANCE;
            eventCallback.track(slotUnitId, "ad_revenue", bundle);
        }
    }

    @Override
    public void show(Context context, String slotUnitId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        List<MaxRewardedAd> list = this.cache.get(slotUnitId);
        if (list != null) {
            // Ads are shown in the order they were cached, first in first out.
            MaxRewardedAd maxRewardedAd = CollectionsKt.firstOrNull(list);
            if (maxRewardedAd != null) {
                Logger.INSTANCE.log("applovin show " + slotUnitId + ' ' + maxRewardedAd.isReady());
                maxRewardedAd.showAd();
                // The ad is removed right after showAd, so each show uses up one cached ad; for an
                // unknown unit or an empty list nothing happens and no listener is called.
                list.remove(maxRewardedAd);
            }
        }
    }

    @Override
    public void load2(Context context, final String slotUnitId, AdListener2 admAdListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotUnitId, "slotUnitId");
        Intrinsics.checkNotNullParameter(admAdListener, "admAdListener");
        // A cached ad needs no new request: the caller's listener takes over the stored tracking
        // listener and hears onLoaded at once.
        if (isReady2(slotUnitId)) {
            updateReportListener(admAdListener);
            admAdListener.onLoaded(slotUnitId);
        } else if (context instanceof Activity) {
            final MaxRewardedAd instance = MaxRewardedAd.getInstance(slotUnitId, context);
            // Wraps the caller's listener with the current reporter, so request and later events
            // are also tracked.
            TrackingAdListener trackingAdListener = new TrackingAdListener(admAdListener, this.revenueReporter);
            trackingAdListener.onRequest(slotUnitId);
            // Caches the ad once it has loaded
            Function1 onLoaded = loadedUnitId -> cacheLoadedAd(this, slotUnitId, instance, (String) loadedUnitId);
            instance.setListener(new SlotListener(slotUnitId, trackingAdListener, onLoaded));
            instance.loadAd();
            // Stored after loadAd, and it replaces the reference from any earlier request, even
            // one still loading.
            this.reporterRef = new WeakReference<>(trackingAdListener);
        }
    }

    /**
     * Bridges the Function1 load callback to putInCache and returns Unit as that function type
     * requires.
     */
    private static final Unit cacheLoadedAd(RewardedAdCache adCache, String slotUnitId, MaxRewardedAd maxRewardedAd, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Intrinsics.checkNotNull(maxRewardedAd);
        adCache.putInCache(slotUnitId, maxRewardedAd);
        return Unit.INSTANCE;
    }

    /**
     * Concrete listener that the MAX ad reports to; all behaviour comes from RewardedAdListener.
     */
    public static final class SlotListener extends RewardedAdListener {
        SlotListener(String slotUnitId, TrackingAdListener trackingAdListener, Function1 onLoaded) {
            super(slotUnitId, trackingAdListener, onLoaded);
        }
    }
}

/*
 * Keeps MAX native ads per ad unit. loadNativeAd starts a MaxNativeAdLoader, LoadListener caches
 * each loaded MaxAd, getNativeAd hands one out as a CachedNativeAd, and renderNativeAd draws it
 * into a view. All three maps are keyed by ad unit id, and the nested classes read and change them
 * directly. fetchCounts tracks ads handed out but not yet destroyed, so a unit's loader is
 * destroyed only once its cache is empty and that count is gone. destroyAll releases every ad and
 * loader and resets the maps.
 */
package ads.applovin;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import ad.reward.TrackingAdListener;

import app.nativead.AdLoader2;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;

import app.core.Logger;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppLovinNativeManager implements AdLoader2 {
    /**
     * Read when each LoadListener is built and again on each revenue event; while null, nothing is
     * tracked or reported.
     */
    private EventCallback callback;
    /**
     * Loaded ads not yet handed out, in arrival order; getNativeAd takes from the front.
     */
    private final Map<String, List<MaxAd>> adCache = new ConcurrentHashMap<>(4);
    /**
     * One loader per unit, reused across loads and needed again to render and destroy that unit's
     * ads.
     */
    private final Map<String, MaxNativeAdLoader> loaders = new ConcurrentHashMap<>(4);
    /**
     * Ads handed out per unit and not yet destroyed; a missing key means zero.
     */
    private final ConcurrentHashMap<String, Integer> fetchCounts = new ConcurrentHashMap<>(4);

    /**
     * Creates the unit's list on its first ad and then appends, so ads from repeated loads queue
     * up for getNativeAd.
     */
    private final void storeAd(String adUnitId, MaxAd nativeAd) {
        if (this.adCache.get(adUnitId) == null) {
            this.adCache.put(adUnitId, new ArrayList<>());
        }
        List<MaxAd> list = this.adCache.get(adUnitId);
        if (list != null) {
            list.add(nativeAd);
        }
        Logger.INSTANCE.log("applovin put " + adUnitId + " into cache ");
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void renderNativeAd(Context context, AdNativeBase admNativeAD, ViewGroup parent, AdViewBinder admNativeViewBinder) {
        // Ads of other types are ignored, and so is an ad whose unit has no loader left, for
        // example after destroyAll.
        if (!isRenderable(admNativeAD)) {
            return;
        }
        MaxAd ad = (MaxAd) admNativeAD.getValue();
        MaxNativeAdLoader loader = this.loaders.get(ad != null ? ad.getAdUnitId() : null);
        if (loader == null) {
            return;
        }
        // Copies each view id from the shared binder into the MAX binder, so the layout's views
        // receive the title, body, advertiser, icon, media, button and ad-choices content.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(admNativeViewBinder.getLayoutId()).setTitleTextViewId(admNativeViewBinder.getTitleId()).setBodyTextViewId(admNativeViewBinder.getBodyId()).setAdvertiserTextViewId(admNativeViewBinder.getAdvertiserId()).setIconImageViewId(admNativeViewBinder.getIconId()).setMediaContentViewGroupId(admNativeViewBinder.getMediaId()).setCallToActionButtonId(admNativeViewBinder.getCtaId()).setOptionsContentViewGroupId(admNativeViewBinder.getAdChoicesId()).build();
        MaxNativeAdView adView = new MaxNativeAdView(binder, context);
        // The ad is rendered into the new view before that view is attached, and the parent's old
        // children are cleared so it shows only this ad.
        loader.render(adView, ad);
        parent.removeAllViews();
        parent.addView(adView);
    }

    @Override
    public boolean isRenderable(AdNativeBase admNativeAD) {
        return admNativeAD instanceof AppLovinNativeAd;
    }

    @Override
    public boolean hasAd(String slotUnitId) {
        Collection<MaxAd> cached = this.adCache.get(slotUnitId);
        // A missing list and an empty list both count as no ad.
        boolean hasCached = !(cached == null || cached.isEmpty());
        Logger.INSTANCE.log("applovin contains " + slotUnitId + " ? " + hasCached);
        return hasCached;
    }

    @Override
    public void loadNativeAd(Context context, String slotUnitId, AdListener2 admAdListener, String adPlacement) {
        // A cached ad is reported as loaded at once, without a new request.
        if (hasAd(slotUnitId)) {
            admAdListener.onLoaded(slotUnitId);
            return;
        }
        MaxNativeAdLoader loader = this.loaders.get(slotUnitId);
        if (loader == null) {
            loader = new MaxNativeAdLoader(slotUnitId, context);
            Logger.INSTANCE.log("create MaxNativeAdLoader");
            // A newly created loader starts with no hand-out count for its unit.
            this.fetchCounts.remove(slotUnitId);
            this.loaders.put(slotUnitId, loader);
        }
        // The listener is replaced on every call, so callbacks go to the latest admAdListener; the
        // placement is set before loadAd so the request carries it.
        loader.setNativeAdListener(new LoadListener(slotUnitId, admAdListener, this, loader));
        loader.setPlacement(adPlacement);
        loader.loadAd();
    }

    public void destroyAll() {
        if (!this.adCache.isEmpty()) {
            // First pass: for each unit with a cache entry, take its loader out of the map,
            // release each cached ad through it, then destroy it.
            for (Map.Entry<String, List<MaxAd>> entry : this.adCache.entrySet()) {
                MaxNativeAdLoader loader = this.loaders.remove(entry.getKey());
                Collection<MaxAd> cached = entry.getValue();
                if (cached != null && !cached.isEmpty() && loader != null) {
                    List<MaxAd> ads = entry.getValue();
                    if (ads != null) {
                        for (MaxAd maxAd : ads) {
                            loader.destroy(maxAd);
                        }
                    }
                }
                if (loader != null) {
                    loader.destroy();
                }
            }
        }
        // The first pass already removed those loaders, so this pass catches only loaders whose
        // unit had no cache entry.
        Collection<MaxNativeAdLoader> collection = this.loaders.values();
        if (!collection.isEmpty()) {
            for (MaxNativeAdLoader loader : collection) {
                loader.destroy();
            }
        }
        // Ads handed out earlier now find no loader, so their destroy does nothing.
        this.adCache.clear();
        this.loaders.clear();
        this.fetchCounts.clear();
    }

    // Takes the first cached ad out of the cache and counts it as handed out.
    @Override
    public AdNativeBase getNativeAd(String slotId) {
        if (hasAd(slotId)) {
            List<MaxAd> list = this.adCache.get(slotId);
            if (list != null) {
                MaxAd ad = CollectionsKt.firstOrNull(list);
                if (ad != null) {
                    Integer fetched = this.fetchCounts.get(slotId);
                    // With no count yet this gives 1; a second hand-out before any destroy gives
                    // 2.
                    int count = (fetched != null ? fetched : 0) + 1;
                    this.fetchCounts.put(slotId, count);
                    Logger.INSTANCE.log("applovin fetchAndRmCacheNativeAd count : " + this.fetchCounts.get(slotId));
                    CachedNativeAd cache = new CachedNativeAd(ad, this);
                    // Removing the ad means the same ad is never handed out twice.
                    list.remove(ad);
                    return cache;
                }
            }
        }
        // Null when the unit has nothing cached.
        return null;
    }

    /**
     * Holds its manager so that destroy can update that manager's maps.
     */
    public static final class CachedNativeAd extends AppLovinNativeAd {
        final AppLovinNativeManager manager;

        CachedNativeAd(MaxAd value, AppLovinNativeManager manager) {
            super(value);
            this.manager = manager;
        }

        // Releases this ad; the loader is destroyed once nothing of its unit is cached or handed out.
        @Override
        public void destroy() {
            MaxAd maxAd = (MaxAd) getValue();
            if (maxAd != null) {
                String adUnitId = maxAd.getAdUnitId();
                if (adUnitId != null) {
                    MaxNativeAdLoader loader = manager.loaders.get(adUnitId);
                    // With no loader the ad was already released, for example by destroyAll, so
                    // the count is left alone.
                    if (loader == null) {
                        return;
                    }
                    Integer num = manager.fetchCounts.get(adUnitId);
                    int intValue = num != null ? num : 0;
                    // Example: a count of 2 drops to 1 and is stored; a count of 1, or no count,
                    // drops to 0 or below and the key is removed.
                    if (--intValue > 0) {
                        manager.fetchCounts.put(adUnitId, intValue);
                    } else {
                        manager.fetchCounts.remove(adUnitId);
                    }
                    Logger.INSTANCE.log("applovin onDestroy count : " + intValue);
                    loader.destroy((MaxAd) getValue());
                    Collection<MaxAd> collection = manager.adCache.get(adUnitId);
                    // The loader goes only when the unit has nothing cached and nothing else
                    // handed out; the next loadNativeAd then creates a fresh one.
                    if ((collection == null || collection.isEmpty()) && !manager.fetchCounts.containsKey(adUnitId)) {
                        MaxNativeAdLoader removed = manager.loaders.remove(adUnitId);
                        if (removed != null) {
                            removed.destroy();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ties one load request to the manager: it caches the loaded ad and passes every event on to
     * an ApplovinListener.
     */
    public static final class LoadListener extends MaxNativeAdListener {
        final String adUnitId;
        final AppLovinNativeManager manager;
        final MaxNativeAdLoader loader;
        private final ApplovinListener delegate;

        LoadListener(String adUnitId, AdListener2 admAdListener, AppLovinNativeManager manager, MaxNativeAdLoader loader) {
            this.adUnitId = adUnitId;
            this.manager = manager;
            this.loader = loader;
            // The tracking wrapper receives the callback the manager holds now, so a later
            // setCallback does not reach it.
            this.delegate = new ApplovinListener(adUnitId, new TrackingAdListener(adUnitId, admAdListener, manager.callback));
        }

        /**
         * Sends one ad_revenue event with the ad's revenue, network and format; the currency is
         * fixed to USD, and nothing is sent while the manager has no callback.
         */
        private static final void reportRevenue(AppLovinNativeManager manager, String adUnitId, MaxAd adValue) {
            EventCallback callback = manager.callback;
            if (callback != null) {
                Bundle params = new Bundle();
                params.putString("AD_PLATFORM", "AppLovin");
                params.putString("CURRENCY_CODE", "USD");
                params.putDouble("REVENUE", adValue.getRevenue());
                params.putString("UNIT_ID", adUnitId);
                params.putString("NETWORK_NAME", adValue.getNetworkName());
                params.putString("AD_TYPE", adValue.getFormat().getLabel());
                callback.track(adUnitId, "ad_revenue", params);
            }
        }

        @Override
        public void onNativeAdClicked(MaxAd nativeAd) {
            this.delegate.onNativeAdClicked(nativeAd);
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            this.delegate.onNativeAdLoadFailed(adUnitId, error);
        }

        @Override
        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
            // The load listener is detached once an ad arrives, and the next loadNativeAd attaches
            // a new one; from then on, revenue is reported under this unit.
            this.loader.setNativeAdListener(null);
            this.loader.setRevenueListener(ad -> reportRevenue(this.manager, this.adUnitId, ad));
            // The ad is cached before the delegate reports onLoaded, so a listener that calls
            // getNativeAd from there finds it.
            this.manager.storeAd(this.adUnitId, maxAd);
            this.delegate.onNativeAdLoaded(nativeAdView, maxAd);
        }
    }
}

/*
 * Receives AppLovin MAX callbacks for one app-open ad and turns them into TrackingAdListener
 * events tagged with the slot unit id. On a successful load it stores the ad and tracker in the
 * AppOpenAdCache before reporting loaded. Load failures and display failures both map to onFailed.
 */
package ads.appopen;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import app.core.Logger;

import ad.reward.TrackingAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdListener implements MaxAdListener {

    final TrackingAdListener listener;
    final AppOpenAdCache adCache;
    final MaxAppOpenAd ad;
    /**
     * Used in every event instead of the unit id the SDK passes to the callbacks.
     */
    final String slotUnitId;

    AppOpenAdListener(String slotUnitId,
                      AppOpenAdCache adCache,
                      MaxAppOpenAd ad,
                      TrackingAdListener listener) {
        this.slotUnitId = slotUnitId;
        this.adCache = adCache;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Logger.INSTANCE.log("applovin loaded " + slotUnitId);
        // The ad is cached first, so a listener that calls isReady or show from onLoaded finds it.
        AppOpenAdCache.cacheAd(adCache, slotUnitId, ad, listener);
        listener.onLoaded(slotUnitId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.INSTANCE.log("applovin failed " + slotUnitId + " , error : " + error);
        // Nothing is cached on failure, so isReady stays false for this slot.
        listener.onFailed(slotUnitId);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Logger.INSTANCE.log("applovin shown " + slotUnitId);
        listener.onShown(slotUnitId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.INSTANCE.log("applovin display failed " + slotUnitId + " , error : " + error);
        // Reported the same way as a load failure; show has already removed the cache entry by
        // this point.
        listener.onFailed(slotUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Logger.INSTANCE.log("applovin closed " + slotUnitId);
        listener.onClosed(slotUnitId);
    }

    @Override public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        listener.onClicked(slotUnitId);
    }
}

/*
 * Loads AdMob interstitial ads per slot unit id, keeps each loaded ad in a map until it is shown,
 * and forwards load, show, close and paid events to listeners. loadAd either reuses a cached ad
 * and swaps in the caller's listener, or builds an AdRequest and caches the ad from the load
 * callback. showAd displays a cached ad and then drops it from the map. The callback set through
 * setAdListener is shared state: it is handed to each new TrackingAdListener at load time and read
 * again when a shown ad reports paid revenue.
 */
package admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.interstitial.InterstitialAdapter;

import app.ads.RequestConfigurer;
import app.ads.TestDeviceConfigurer;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import ad.reward.TrackingAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.Logger;

import kotlin.text.StringsKt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdMobInterstitialCache implements InterstitialAdapter {
    private final TestDeviceConfigurer requestModifier;
    private final RequestConfigurer extras;
    /**
     * Maps a slot unit id to a Pair of the loaded InterstitialAd and the TrackingAdListener wired
     * to its callbacks; ConcurrentHashMap rejects null keys, so every lookup needs a non-null id.
     */
    private final Map adCache;
    /**
     * Stays null until setAdListener is called, and while it is null this class reports no paid
     * events.
     */
    private EventCallback revenueListener;

    public AdMobInterstitialCache(TestDeviceConfigurer requestModifier, RequestConfigurer extras) {
        super();
        this.requestModifier = requestModifier;
        this.extras = extras;
        this.adCache = new ConcurrentHashMap(4);
    }

    /**
     * Lets the anonymous load callback store into this instance; put replaces any earlier entry
     * for the same id.
     */
    public static final void cacheAd(AdMobInterstitialCache this$0, String slotUnitId, InterstitialAd ad, TrackingAdListener listener) {
        this$0.storeAd(slotUnitId, ad, listener);
    }

    private final void storeAd(String key, InterstitialAd ad, TrackingAdListener listener) {
        Logger.Companion.log("admob put " + key + " into cache ");
        this.adCache.put(key, new Pair(ad, listener));
    }

    private static final void reportAdRevenue(AdMobInterstitialCache this$0, String slotUnitId, InterstitialAd ad, AdValue adValue) {
        EventCallback revenueListener = this$0.revenueListener;
        if (revenueListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("AD_PLATFORM", "AdMob");
            bundle.putString("CURRENCY_CODE", adValue.getCurrencyCode());
            // AdMob reports the value in micros, so 2,500,000 micros become 2.5 in the given
            // currency.
            bundle.putDouble("REVENUE", adValue.getValueMicros() / 1E6);
            bundle.putString("UNIT_ID", slotUnitId);
            bundle.putString("NETWORK_NAME", ad.getResponseInfo().getMediationAdapterClassName());
            bundle.putString("AD_TYPE", "INTERSTITIAL");
            revenueListener.track(slotUnitId, "ad_revenue", bundle);
        }
    }

    public void clear() {
        this.adCache.clear();
    }

    public void loadAd(Context context, String slotUnitId, AdListener2 admAdListener) {
        // A blank id neither starts a load nor notifies the listener.
        if (StringsKt.isBlank(slotUnitId)) {
        }
        else {
            Logger.Companion.log("start load admob " + slotUnitId);
            // When the id is already cached, no request is made: the cached TrackingAdListener is
            // pointed at the new caller's listener so later shown and closed events reach it, and
            // onLoaded fires synchronously.
            if (this.isAvailable(slotUnitId)) {
                // Already cached: attach the new listener and report success at once
                Pair pair = (Pair)this.adCache.get(slotUnitId);
                if (pair != null) {
                    TrackingAdListener tl = (TrackingAdListener)pair.second;
                    if (tl != null) {
                        tl.setListener(admAdListener);
                    }
                }
                admAdListener.onLoaded(slotUnitId);
            }
            else {
                // Captures revenueListener as it is at this moment, so setAdListener has to run
                // before loadAd for this listener to receive it.
                TrackingAdListener trackingListener = new TrackingAdListener(slotUnitId, admAdListener, this.revenueListener);
                AdRequest.Builder builder = new AdRequest.Builder();
                RequestConfigurer requestConfigurer = this.extras;
                if (requestConfigurer != null) {
                    // Extras are applied first and the test-device configurer second; either one
                    // is skipped when null.
                    requestConfigurer.configure(builder);
                }
                TestDeviceConfigurer testDeviceConfigurer = this.requestModifier;
                if (testDeviceConfigurer != null) {
                    testDeviceConfigurer.configure(builder);
                }
                AdRequest request = builder.build();
                InterstitialAd.load(context, slotUnitId, request, new InterstitialAdLoadCallback() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.Companion.log(("admob failed " + slotUnitId) + " , error : " + loadAdError);
                        trackingListener.onFailed(slotUnitId);
                    }

                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Logger.Companion.log("admob loaded " + slotUnitId);
                        // The content callback is attached before the ad enters the cache, so
                        // shown and closed events go through trackingListener whenever the ad is
                        // displayed.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            public void onAdDismissedFullScreenContent() {
                                Logger.Companion.log("admob closed " + slotUnitId);
                                trackingListener.onClosed(slotUnitId);
                            }

                            public void onAdShowedFullScreenContent() {
                                Logger.Companion.log("admob shown " + slotUnitId);
                                trackingListener.onShown(slotUnitId);
                            }
                        });

                        // Caching comes before onLoaded, so a listener that calls isAvailable or
                        // showAd from inside onLoaded finds the ad.
                        cacheAd(AdMobInterstitialCache.this, slotUnitId, interstitialAd, trackingListener);
                        trackingListener.onLoaded(slotUnitId);
                    }
                });
            }
        }
    }

    @Override
    public boolean isAvailable(String slotUnitId) {
        // True only when an entry exists and its ad is non-null; showAd removes the entry, so this
        // turns false once the ad has been shown.
        Pair pair = (Pair)this.adCache.get(slotUnitId);
        InterstitialAd ai = null;
        if (pair != null) {
            ai = (InterstitialAd)pair.first;
        }
        return ai != null;
    }

    public void showAd(Activity activity, final String slotUnitId) {
        Pair pair = (Pair)this.adCache.get(slotUnitId);
        if (pair != null) {
            final InterstitialAd ai = (InterstitialAd)pair.first;
            if (ai != null) {
                // The paid listener is set at show time and reads revenueListener when the event
                // arrives, so a callback set after loading still receives revenue.
                ai.setOnPaidEventListener(value -> AdMobInterstitialCache.reportAdRevenue(AdMobInterstitialCache.this, slotUnitId, ai, value));
                ai.show(activity);
                // A shown interstitial cannot be reused
                Pair p = (Pair)this.adCache.remove(slotUnitId);
            }
        }
    }

    @Override
    public void setAdListener(EventCallback eventCallback) {
        this.revenueListener = eventCallback;
    }

 }

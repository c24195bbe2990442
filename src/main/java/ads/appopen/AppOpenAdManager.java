package ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import ad.reward.TrackingAdListener;
import ads.appopen2.AppOpenAdapter;
import app.ads.RequestConfigurer;
import app.ads.TestDeviceConfigurer;
import app.core.Logger;

import kotlin.text.StringsKt;

/**
 * The AdMob app-open adapter: loads app-open ads and caches at most one per unit id until it is
 * shown or destroy() runs. ads/appopen/AppOpenAdCache is the AppLovin one.
 */
public final class AppOpenAdManager implements AppOpenAdapter {
    private final TestDeviceConfigurer testDeviceConfigurer;
    private final RequestConfigurer requestConfigurer;
    private final Map<String, Pair<AppOpenAd, TrackingAdListener>> adCache = new ConcurrentHashMap<>(4);
    private EventCallback eventCallback;

    public AppOpenAdManager(TestDeviceConfigurer testDeviceConfigurer, RequestConfigurer requestConfigurer) {
        this.testDeviceConfigurer = testDeviceConfigurer;
        this.requestConfigurer = requestConfigurer;
    }

    public void setAdListener(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /** Drops the loaded ads without showing them. */
    public void destroy() {
        adCache.clear();
    }

    @Override
    public void load(Context context, String slotUnitId, AdListener2 admAdListener) {
        if (StringsKt.isBlank(slotUnitId)) {
            admAdListener.onFailed(slotUnitId);
            return;
        }
        Logger.INSTANCE.log("start load admob " + slotUnitId);
        Pair<AppOpenAd, TrackingAdListener> cached = adCache.get(slotUnitId);
        if (cached != null) {
            // Already cached: the tracker now reports to the newest caller.
            cached.second.setListener(admAdListener);
            admAdListener.onLoaded(slotUnitId);
            return;
        }
        TrackingAdListener trackingListener = new TrackingAdListener(slotUnitId, admAdListener, eventCallback);
        trackingListener.onRequest(slotUnitId);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (requestConfigurer != null) {
            requestConfigurer.configure(builder);
        }
        if (testDeviceConfigurer != null) {
            testDeviceConfigurer.configure(builder);
        }
        AppOpenAd.load(context, slotUnitId, builder.build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.INSTANCE.log("admob failed " + slotUnitId + " , error : " + loadAdError);
                trackingListener.onFailed(slotUnitId);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Logger.INSTANCE.log("admob loaded " + slotUnitId);
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        trackingListener.onShown(slotUnitId);
                    }

                    @Override
                    public void onAdClicked() {
                        trackingListener.onClicked(slotUnitId);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        trackingListener.onClosed(slotUnitId);
                    }
                });
                adCache.put(slotUnitId, new Pair<>(ad, trackingListener));
                trackingListener.onLoaded(slotUnitId);
            }
        });
    }

    @Override
    public void show(Activity activity, String slotUnitId) {
        Pair<AppOpenAd, TrackingAdListener> cached = adCache.remove(slotUnitId);
        if (cached == null) {
            return;
        }
        AppOpenAd ad = cached.first;
        ad.setOnPaidEventListener(value -> reportRevenue(slotUnitId, ad, value));
        ad.show(activity);
    }

    @Override
    public boolean isReady(String slotUnitId) {
        return adCache.containsKey(slotUnitId);
    }

    private void reportRevenue(String slotUnitId, AppOpenAd ad, AdValue adValue) {
        EventCallback callback = eventCallback;
        if (callback == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("AD_PLATFORM", "AdMob");
        bundle.putString("CURRENCY_CODE", adValue.getCurrencyCode());
        bundle.putDouble("REVENUE", adValue.getValueMicros() / 1E6);
        bundle.putString("UNIT_ID", slotUnitId);
        bundle.putString("NETWORK_NAME", ad.getResponseInfo().getMediationAdapterClassName());
        bundle.putString("AD_TYPE", "APP_OPEN");
        callback.track(slotUnitId, "ad_revenue", bundle);
    }
}

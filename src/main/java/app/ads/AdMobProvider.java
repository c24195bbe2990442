/*
 * Adapts the Google Mobile Ads SDK to the mediation BaseAdAdapter contract by routing each ad
 * format's calls to its own manager: interstitial, native, banner, rewarded and app-open. The
 * constructor builds two callbacks and hands the same pair to all five managers. One callback sets
 * process-wide test-device settings when the config is in debug mode. The other lets an
 * AdMobRequestConfig add its options to each AdRequest.Builder. Both read the adapter's config
 * through getConfig() each time they run rather than capturing it at construction, while loadAd
 * initializes MobileAds and destroy and setAdListener fan out to every manager.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import ad.mediation.adapter.AdConfig;
import ad.mediation.adapter.AdLoadListener;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;

import app.ads.banner.AdSize2;
import app.ads.banner.AdTask;
import app.admob.AdMobBannerProvider;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;

import ads.admob.AdMobNativeCache;
import ads.request.AdMobRequestConfig;
import ads.rewarded.RewardedAdCache;

import admob.AdMobInterstitialCache;
import ads.appopen.AppOpenAdManager;

public final class AdMobProvider extends BaseAdAdapter {

    /**
     * The manager fields are final: destroy empties their caches but never replaces them, so the
     * same objects serve any later calls.
     */
    private final AdMobInterstitialCache interstitialManager;
    private final AdMobNativeCache nativeManager;
    private final AdMobBannerProvider bannerManager;
    private final RewardedAdCache rewardedManager;
    private final AppOpenAdManager appOpenManager;

    public AdMobProvider(AdConfig config) {
        super(config);
        // The builder argument is ignored here; the callback changes the global MobileAds request
        // configuration, which affects every later request, not only this builder.
        TestDeviceConfigurer testDeviceConfigurer = new TestDeviceConfigurer() {
            @Override
            public void configure(final AdRequest.Builder builder) {
                configureTestDevices(AdMobProvider.this, getConfig());
            }
        };
        // Delegates to configureBuilder, which changes the builder only when the config is an
        // AdMobRequestConfig.
        RequestConfigurer requestConfigurer = new RequestConfigurer() {
            @Override
            public void configure(final AdRequest.Builder builder) {
                applyRequestBuilder(AdMobProvider.this, getConfig(), builder);
            }
        };
        this.interstitialManager = new AdMobInterstitialCache(testDeviceConfigurer, requestConfigurer);
        this.nativeManager = new AdMobNativeCache(testDeviceConfigurer, requestConfigurer);
        this.bannerManager = new AdMobBannerProvider(testDeviceConfigurer, requestConfigurer);
        this.rewardedManager = new RewardedAdCache(testDeviceConfigurer, requestConfigurer);
        this.appOpenManager = new AppOpenAdManager(testDeviceConfigurer, requestConfigurer);
    }

    /**
     * Static bridge that lets the anonymous callbacks reach the private instance method;
     * applyRequestBuilder plays the same role for configureBuilder.
     */
    public static final void configureTestDevices(AdMobProvider provider, AdConfig config) {
        provider.applyTestDeviceConfig(config);
    }

    /**
     * Returns early for a null config or when debug mode is off; otherwise it installs a
     * configuration from a fresh builder on which only the test device ids are set.
     */
    private final void applyTestDeviceConfig(final AdConfig config) {
        if (config == null) {
            return;
        }
        if (!config.isDebugMode()) {
            return;
        }
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(config.getTestDevices())
                        .build()
        );
    }

    /**
     * A null config fails the instanceof test too, so null and any other AdConfig subtype leave
     * the builder untouched.
     */
    private final void configureBuilder(final AdConfig config, final AdRequest.Builder builder) {
        if (config instanceof AdMobRequestConfig) {
            ((AdMobRequestConfig) config).configureRequest(builder);
        }
    }

    public static final void applyRequestBuilder(AdMobProvider provider, AdConfig config, AdRequest.Builder builder) {
        provider.configureBuilder(config, builder);
    }

    /**
     * The overloads go to different managers: the sized load goes to bannerManager, and the
     * unsized load goes to appOpenManager.
     */
    @Override
    public void load(Context context, String slotUnitId, AdSize2 admBannerSize, AdListener2 admAdListener) {
        this.bannerManager.load(context, slotUnitId, admBannerSize, admAdListener);
    }

    /**
     * Each readiness query asks a different manager: isReady is app-open, isReady2 rewarded,
     * isReady3 banner, isAvailable interstitial and hasAd native, so callers must use the one
     * matching the format they loaded.
     */
    @Override
    public boolean isReady2(final String slotUnitId) {
        return this.rewardedManager.isReady2(slotUnitId);
    }

    @Override
    public void show(Context context, AdTask admBannerAD, ViewGroup parent) {
        this.bannerManager.show(context, admBannerAD, parent);
    }

    @Override
    public AdTask getAd(String slotUnitId) {
        return this.bannerManager.getAd(slotUnitId);
    }

    @Override
    public void destroy() {
        this.interstitialManager.clear();
        this.nativeManager.clearCache();
        this.bannerManager.clearCache();
        this.rewardedManager.clearCache();
        this.appOpenManager.destroy();
    }

    @Override
    public boolean isAvailable(String slotUnitId) {
        return this.interstitialManager.isAvailable(slotUnitId);
    }

    @Override
    public void renderNativeAd(Context context, AdNativeBase admNativeAD, ViewGroup parent, AdViewBinder admNativeViewBinder) {
        this.nativeManager.renderNativeAd(context, admNativeAD, parent, admNativeViewBinder);
    }

    @Override
    public void load(Context context, String slotUnitId, AdListener2 admAdListener) {
        this.appOpenManager.load(context, slotUnitId, admAdListener);
    }

    @Override
    public AdNativeBase getNativeAd(String slotId) {
        return this.nativeManager.getNativeAd(slotId);
    }

    /**
     * Overloads are chosen by static parameter type: show(Context, String) shows rewarded, but an
     * argument typed as Activity selects show(Activity, String) and shows app-open instead; show2
     * shows interstitial.
     */
    @Override
    public void show(Context context, String slotUnitId) {
        this.rewardedManager.show(context, slotUnitId);
    }

    /**
     * The same callback reaches all five managers under different setter names; the banner manager
     * receives it only as its paid-event listener.
     */
    @Override
    public void setAdListener(EventCallback eventCallback) {
        this.interstitialManager.setAdListener(eventCallback);
        this.nativeManager.setAnalytics(eventCallback);
        this.bannerManager.setPaidEventListener(eventCallback);
        this.rewardedManager.setAnalytics(eventCallback);
        this.appOpenManager.setAdListener(eventCallback);
    }

    @Override
    public boolean hasAd(String slotUnitId) {
        return this.nativeManager.hasAd(slotUnitId);
    }

    @Override
    public void load2(Context context, String slotUnitId, AdListener2 admAdListener) {
        this.rewardedManager.load2(context, slotUnitId, admAdListener);
    }

    @Override
    public void show(Activity activity, String slotUnitId) {
        this.appOpenManager.show(activity, slotUnitId);
    }

    @Override
    public boolean isReady(String slotUnitId) {
        return this.appOpenManager.isReady(slotUnitId);
    }

    @Override
    public boolean isReady3(String slotUnitId) {
        return this.bannerManager.isReady3(slotUnitId);
    }

    @Override
    public boolean canShow(AdTask admBannerAD) {
        return this.bannerManager.canShow(admBannerAD);
    }

    @Override
    public void loadNativeAd(Context context, String slotUnitId, AdListener2 admAdListener, String adPlacement) {
        this.nativeManager.loadNativeAd(context, slotUnitId, admAdListener, adPlacement);
    }

    @Override
    public boolean isRenderable(AdNativeBase admNativeAD) {
        return this.nativeManager.isRenderable(admNativeAD);
    }

    /**
     * MobileAds.initialize is asynchronous, so the listener is told "success" right after
     * initialization starts, not after it finishes; a null listener is simply skipped.
     */
    @Override
    public void loadAd(Context context, AdConfig config, AdLoadListener listener) {
        super.loadAd(context, config, listener);
        MobileAds.initialize(context.getApplicationContext());
        if (listener != null) {
            listener.onResult(true, "success");
        }
    }

    /**
     * Matches only the exact ids "a4g" or "admob", case-sensitively, so "AdMob" gives false; null
     * and empty ids are rejected by the isEmpty check.
     */
    @Override
    public boolean isReady4(final String slotUnitId) {
        return !TextUtils.isEmpty(slotUnitId)
                && ("a4g".equals(slotUnitId)
                || "admob".equals(slotUnitId));
    }

    /**
     * The base handling runs first, then interstitialManager loads the slot.
     */
    @Override
    public void load3(Context context, String slotUnitId, AdListener2 admAdListener) {
        super.load3(context, slotUnitId, admAdListener);
        this.interstitialManager.loadAd(context, slotUnitId, admAdListener);
    }

    @Override
    public void show2(Activity activity, String slotUnitId) {
        // The base show2 runs before the interstitial manager shows the ad.
        super.show2(activity, slotUnitId);
        this.interstitialManager.showAd(activity, slotUnitId);
    }
}

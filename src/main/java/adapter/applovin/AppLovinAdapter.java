/*
 * Adapts the AppLovin SDK to the mediation layer's generic adapter contract by forwarding each
 * call to one of five per-format managers built in the constructor. loadAd must run first: it
 * calls the base class, applies debug settings, selects the MAX mediation provider and starts SDK
 * initialisation, whose result reaches the load listener through onSdkInitialized. setAdListener
 * hands one EventCallback to all five managers, and destroy releases them all. Several load and
 * show overloads differ only in their parameter lists and route to different formats, so the
 * signature, not the name, decides which manager is used.
 */
package adapter.applovin;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import ad.mediation.adapter.AdConfig;
import ad.mediation.adapter.AdLoadListener;
import ad.mediation.adapter.BaseAdAdapter;
import ads.appopen.AppOpenAdCache;
import app.ads.banner.AdTask;
import app.ads.banner.AdSize2;
import app.ads3.AppLovinBannerAdapter;
import applovin.AppLovinInterstitialManager;
import kotlin.text.StringsKt;
import kotlin.Unit;
import ad.mediation.listener.AdListener2;
import ad.mediation.listener.EventCallback;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import ads.applovin.AppLovinNativeManager;
import kotlin.collections.CollectionsKt;
import rewardads.RewardedAdCache;

/**
 * Dispatches each ad format to its own manager. The generic query names map as follows:
 * isAvailable is interstitial, isReady is app open, hasAd is native, isReady3 is banner,
 * isReady2 is rewarded.
 */
public final class AppLovinAdapter extends BaseAdAdapter {
    private final AppLovinBannerAdapter bannerAdapter;
    private final AppOpenAdCache appOpenAdapter;
    private final AppLovinInterstitialManager interstitialAdapter;
    private final AppLovinNativeManager nativeAdapter;
    private final RewardedAdCache rewardedAdapter;

    /**
     * Each adapter owns its own managers; only the config goes to the base class, and the managers
     * are reused across loads and released through destroy.
     */
    public AppLovinAdapter(AdConfig mAdConfig) {
        super(mAdConfig);
        this.interstitialAdapter = new AppLovinInterstitialManager();
        this.bannerAdapter = new AppLovinBannerAdapter();
        this.rewardedAdapter = new RewardedAdCache();
        this.nativeAdapter = new AppLovinNativeManager();
        this.appOpenAdapter = new AppOpenAdCache();
    }

    /**
     * Sets the SDK's test device list to a one-element list holding the fetched advertising id,
     * and returns Unit so it can be the body of the callback lambda in loadAd.
     */
    private static final Unit applyTestDeviceId(Context context, String gaid) {
        AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(CollectionsKt.listOf(gaid));
        return Unit.INSTANCE;
    }

    /**
     * Runs when SDK initialisation finishes: a non-null listener first gets success plus the
     * configuration's country code, then, only in debug mode, the creative debugger is enabled and
     * the mediation debugger opened.
     */
    private static final void onSdkInitialized(AdLoadListener loadListener, AdConfig adConfig, Context context, AppLovinSdkConfiguration configuration) {
        if (loadListener != null) {
            loadListener.onResult(true, configuration.getCountryCode());
        }
        if (adConfig != null && adConfig.isDebugMode()) {
            AppLovinSdk.getInstance(context).getSettings().setCreativeDebuggerEnabled(true);
            AppLovinSdk.getInstance(context).showMediationDebugger();
        }
    }

    /**
     * The four-argument load is the banner path, and the size goes straight to the banner adapter.
     */
    @Override
    public void load(Context context, String slotUnitId, AdSize2 admBannerSize, AdListener2 admAdListener) {
        this.bannerAdapter.load(context, slotUnitId, admBannerSize, admAdListener);
    }

    @Override
    public boolean isReady2(String slotUnitId) {
        return this.rewardedAdapter.isReady2(slotUnitId);
    }

    /**
     * show with an AdTask and a parent view places a banner, using a task of the kind getAd
     * returns for a slot.
     */
    @Override
    public void show(Context context, AdTask admBannerAD, ViewGroup parent) {
        this.bannerAdapter.show(context, admBannerAD, parent);
    }

    @Override
    public AdTask getAd(String slotUnitId) {
        return this.bannerAdapter.getAd(slotUnitId);
    }

    /**
     * Releases all five managers in one call, whatever formats were used.
     */
    @Override
    public void destroy() {
        this.interstitialAdapter.destroyAll();
        this.bannerAdapter.clear();
        this.rewardedAdapter.clear();
        this.appOpenAdapter.clearCache();
        this.nativeAdapter.destroyAll();
    }

    @Override
    public boolean isAvailable(String slotUnitId) {
        return this.interstitialAdapter.isAvailable(slotUnitId);
    }

    @Override
    public void renderNativeAd(Context context, AdNativeBase admNativeAD, ViewGroup parent, AdViewBinder admNativeViewBinder) {
        this.nativeAdapter.renderNativeAd(context, admNativeAD, parent, admNativeViewBinder);
    }

    /**
     * The three-argument load with a Context is the app-open path; rewarded loads use load2 and
     * interstitials load3.
     */
    @Override
    public void load(Context context, String slotUnitId, AdListener2 admAdListener) {
        this.appOpenAdapter.load(context, slotUnitId, admAdListener);
    }

    @Override
    public AdNativeBase getNativeAd(String slotId) {
        return this.nativeAdapter.getNativeAd(slotId);
    }

    /**
     * show with a Context and a slot id shows a rewarded ad, whereas the Activity overload below
     * shows app open.
     */
    @Override
    public void show(Context context, String slotUnitId) {
        this.rewardedAdapter.show(context, slotUnitId);
    }

    /**
     * The same callback goes to all five managers, so events from every format reach a single
     * receiver.
     */
    @Override
    public void setAdListener(EventCallback adListener) {
        this.interstitialAdapter.setAdListener(adListener);
        this.bannerAdapter.setRevenueCallback(adListener);
        this.rewardedAdapter.setReporter(adListener);
        this.appOpenAdapter.setListener(adListener);
        this.nativeAdapter.setCallback(adListener);
    }

    @Override
    public boolean hasAd(String slotUnitId) {
        return this.nativeAdapter.hasAd(slotUnitId);
    }

    @Override
    public void load2(Context context, String slotUnitId, AdListener2 admAdListener) {
        this.rewardedAdapter.load2(context, slotUnitId, admAdListener);
    }

    @Override
    public void show(Activity activity, String slotUnitId) {
        this.appOpenAdapter.show(activity, slotUnitId);
    }

    @Override
    public boolean isReady(String slotUnitId) {
        return this.appOpenAdapter.isReady(slotUnitId);
    }

    @Override
    public boolean isReady3(String slotUnitId) {
        return this.bannerAdapter.isReady3(slotUnitId);
    }

    @Override
    public boolean canShow(AdTask admBannerAD) {
        return this.bannerAdapter.canShow(admBannerAD);
    }

    @Override
    public void loadNativeAd(Context context, String slotUnitId, AdListener2 admAdListener, String adPlacement) {
        this.nativeAdapter.loadNativeAd(context, slotUnitId, admAdListener, adPlacement);
    }

    @Override
    public boolean isRenderable(AdNativeBase admNativeAD) {
        return this.nativeAdapter.isRenderable(admNativeAD);
    }

    /**
     * Debug settings are applied and the mediation provider is set before initializeSdk, so they
     * are already in place when initialisation starts.
     */
    @Override
    public void loadAd(final Context context, final AdConfig adConfig, final AdLoadListener loadListener) {
        super.loadAd(context, adConfig, loadListener);
        if (adConfig != null && adConfig.isDebugMode()) {
            AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true);
            // Registers this device's advertising id as a test device once it is known.
            AdvertisingIdFetcher.fetch(context, gaid -> applyTestDeviceId(context, gaid));
        }
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        // Initialisation completes asynchronously; the listener hears about it only in
        // onSdkInitialized, and a null listener gets no result.
        AppLovinSdk.initializeSdk(context, configuration -> onSdkInitialized(loadListener, adConfig, context, configuration));
    }

    /**
     * True only for the exact lowercase string applovin: null, blank, "AppLovin" and " applovin"
     * all give false.
     */
    @Override
    public boolean isReady4(String adNetwork) {
        return adNetwork != null && !StringsKt.isBlank(adNetwork) && "applovin".equals(adNetwork);
    }

    /**
     * The base class call comes before the manager load. show2 follows the same order.
     */
    @Override
    public void load3(Context context, String slotUnitId, AdListener2 admAdListener) {
        super.load3(context, slotUnitId, admAdListener);
        this.interstitialAdapter.loadAd(context, slotUnitId, admAdListener);
    }

    @Override
    public void show2(Activity activity, String slotUnitId) {
        super.show2(activity, slotUnitId);
        this.interstitialAdapter.showAd(activity, slotUnitId);
    }
}

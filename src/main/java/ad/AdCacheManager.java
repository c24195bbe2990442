/*
 * Holds the process-wide ad state as static fields behind a single INSTANCE: the application
 * context, the AdOption, a weak activity reference, the coroutine scope, one SlotStore and six
 * format managers. initialize must run first. It stores the option and context, starts slot
 * fetching into the shared SlotStore, and builds every manager over that same store and option.
 * initAdapters then initializes the option's adapters with the stored context. clear drops the
 * activity and releases adapters and manager listeners, but leaves the managers and the option in
 * place.
 */
package ad;

import android.app.Activity;
import android.content.Context;

import com.synovik.mediation.model.Slot;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import ad.mediation.adapter.AdLoadListener;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.loader.AdMediationLoader;
import ad.reward.RewardAdManager;
import ads.appopen2.AppOpenAdManager;
import ads.mediation.NativeBannerLoader;
import app.ads.banner.BannerAdManager;
import app.interstitial.InterstitialAdManager;
import app.nativead.NativeAdManager;

import fetcher.SlotEmitter;
import fetcher.SlotSource;

import app.core.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AdCacheManager {
    public static final AdCacheManager INSTANCE = new AdCacheManager();
    /**
     * Created once and never replaced. Every manager built in initialize receives this same
     * instance, so slots that arrive after the managers exist are still visible to them.
     */
    private static final SlotStore slotStore = new SlotStore();
    private static Context appContext;
    private static AdOption adOption;
    /**
     * Weak so that keeping the current screen here does not keep a finished Activity alive;
     * getActivity returns null once it is collected.
     */
    private static WeakReference<Activity> activityRef;
    private static CoroutineScope scope;
    private static BannerAdManager bannerCache;
    private static InterstitialAdManager interstitialCache;
    private static NativeAdManager nativeCache;
    private static AppOpenAdManager appOpenCache;

    private static NativeBannerLoader splashCache;
    private static RewardAdManager videoCache;


    private AdCacheManager() {
    }

    public static final SlotStore getSlotStore() {
        return slotStore;
    }

    /**
     * Does nothing until initialize has stored an option. The primary source fills the online
     * slots and the secondary fills the default slots, and SlotStore.getSlot consults the online
     * slots first.
     */
    private final void fetchAllSlots() {
        AdOption option = adOption;
        if (option == null) {
            return;
        }
        fetchSlots(option.getPrimaryFetcher(), true);
        fetchSlots(option.getSecondaryFetcher(), false);
    }

    /**
     * A null source is logged and skipped, so an option with only one source still loads that one.
     * The emitter callback picks the target set from isPrimary, captured when this call is made.
     */
    private final void fetchSlots(SlotSource fetcher, final boolean isPrimary) {
        if (fetcher == null) {
            Logger.logger.log("fetcher is null");
        }
        if (fetcher == null) {
            return;
        }
        fetcher.fetch(new SlotEmitter() {
            @Override
            public void onSlotsLoaded(List<Slot> slots) {
                Intrinsics.checkNotNullParameter(slots, "slots");
                if (isPrimary) {
                    getSlotStore().initOnlineSlots(slots);
                } else {
                    getSlotStore().initDefaultSlots(slots);
                }
                Logger.logger.log(slots.toString());
            }
        });
    }

    /**
     * Each manager is handled as an AdMediationLoader and only has its listeners cleared. The
     * managers, the option and the context stay set, so the getters still return the same objects
     * afterwards.
     */
    public final void clear() {
        WeakReference<Activity> weakReference = activityRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        activityRef = null;
        AdOption it = adOption;
        if (it != null) {
            List<BaseAdAdapter> adapters = it.getAdapters();
            if (adapters != null) {
                for (BaseAdAdapter element : adapters) {
                    element.release();
                }
            }
        }
        AdMediationLoader adMediationLoader = bannerCache;
        if (adMediationLoader != null) {
            adMediationLoader.clearListeners();
        }
        AdMediationLoader adMediationLoader2 = interstitialCache;
        if (adMediationLoader2 != null) {
            adMediationLoader2.clearListeners();
        }
        AdMediationLoader adMediationLoader3 = nativeCache;
        if (adMediationLoader3 != null) {
            adMediationLoader3.clearListeners();
        }
        AdMediationLoader adMediationLoader4 = splashCache;
        if (adMediationLoader4 != null) {
            adMediationLoader4.clearListeners();
        }
        AdMediationLoader adMediationLoader5 = appOpenCache;
        if (adMediationLoader5 != null) {
            adMediationLoader5.clearListeners();
        }
        AdMediationLoader adMediationLoader6 = videoCache;
        if (adMediationLoader6 != null) {
            adMediationLoader6.clearListeners();
        }
        Logger.logger.log("clear cache");
    }

    public final AppOpenAdManager getAppOpenCache() {
        return appOpenCache;
    }


    public final NativeAdManager getNativeCache() {
        return nativeCache;
    }

    public final BannerAdManager getBannerCache() {
        return bannerCache;
    }

    public final InterstitialAdManager getInterstitialCache() {
        return interstitialCache;
    }

    public final NativeBannerLoader getSplashCache() {
        return splashCache;
    }

    public final RewardAdManager getVideoCache() {
        return videoCache;
    }

    // The names the ad screens call the managers by.

    public final NativeAdManager getNativeAdManager() {
        return nativeCache;
    }

    public final NativeBannerLoader getNativeBannerLoader() {
        return splashCache;
    }

    public final BannerAdManager getBannerAdManager() {
        return bannerCache;
    }

    public final InterstitialAdManager getInterstitialAdManager() {
        return interstitialCache;
    }

    public final RewardAdManager getRewardAdManager() {
        return videoCache;
    }

    /**
     * Same object as getVideoCache and getRewardAdManager.
     */
    public final RewardAdManager getRewardedAd() {
        return videoCache;
    }

    /**
     * Null when setActivity was never called, after clear, or once the Activity has been
     * garbage-collected.
     */
    public final Activity getActivity() {
        WeakReference<Activity> weakReference = activityRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final CoroutineScope getScope() {
        return scope;
    }


    /**
     * Requires initialize to have stored a context first; otherwise it logs and returns without
     * calling the listener at all. Each adapter's own result is only logged. The given listener is
     * told true once every adapter has been handed to initialize, whatever those results are, and
     * also when there are no adapters.
     */
    public final void initAdapters(AdLoadListener listener) {
        Context it = appContext;
        if (it == null) {
            Logger.logger.log("init failed ,Application is null");
            return;
        }
        Context context = it;
        AdOption it2 = adOption;
        if (it2 != null) {
            List<BaseAdAdapter> adapters = it2.getAdapters();
            if (adapters != null) {
                for (BaseAdAdapter adapter : adapters) {
                    adapter.setEventCallback(adOption == null ? null : adOption.getConfig());
                    adapter.initialize(context, adapter.getInitParams(), new AdLoadListener() {
                        @Override
                        public void onResult(boolean success, String msg) {
                            Logger.logger.log("init " + adapter.getClass().getName() + " success  = " + success + " msg = " + msg);
                        }
                    });
                }
            }
        }
        if (listener != null) {
            listener.onResult(true, "success");
        }
    }

    /**
     * An empty or missing adapter list is only logged and setup continues. A null application
     * context returns before any field is set, leaving the manager uninitialized.
     */
    public final void initialize(Context context, AdOption adOption1) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adOption1, "adOption");
        Collection<BaseAdAdapter> adapters = adOption1.getAdapters();
        if (adapters == null || adapters.isEmpty()) {
            Logger.logger.log("init failed ,Context or ADOption is null");
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        adOption = adOption1;
        appContext = applicationContext;
        Logger.logger.setEnabled(adOption1.isEnabled());
        List<BaseAdAdapter> adapters2 = adOption1.getAdapters();
        if (adapters2 != null) {
            for (BaseAdAdapter adapter : adapters2) {
                adapter.setEventCallback(adOption1.getConfig());
            }
        }
        // The option's scope falls back to the shared CacheScopeHolder scope, and it is stored
        // before slot fetching starts and the managers are built.
        scope = adOption1.getScope();
        fetchAllSlots();
        // A second initialize builds fresh managers over the same SlotStore and replaces these
        // references.
        bannerCache = new BannerAdManager(slotStore, adOption1);
        interstitialCache = new InterstitialAdManager(slotStore, adOption1);
        nativeCache = new NativeAdManager(slotStore, adOption1);
        splashCache = new NativeBannerLoader(slotStore, adOption1);
        videoCache = new RewardAdManager(slotStore, adOption1);
        appOpenCache = new AppOpenAdManager(slotStore, adOption1);
    }

    public final void setActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activityRef = new WeakReference<>(activity);
    }
}

/*
 * Adapts the mediation loader to app open ads. It overrides the loader's hooks for adapter
 * readiness, ad requests and callback wrapping, and adds entry points that check, load and show an
 * ad for a slot. Loading goes through loadAd2 to the inherited loadAd. Showing asks
 * findAvailableAd for an adapter and unit, then calls that adapter's show with the unit id.
 */
package ads.appopen2;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.synovik.mediation.model.SlotUnit;

import ad.AdCacheManager;
import ad.AdOption;
import ad.SlotStore;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.loader.AdMediationLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.core.Logger;
import kotlin.Pair;

/**
 * Loads and shows app open ads through the mediation loader.
 */
public final class AppOpenAdManager extends AdMediationLoader {


    public AppOpenAdManager(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);
    }

    @Override
    protected boolean matchesUnit(BaseAdAdapter adapter, SlotUnit slotUnit) {
        // A unit matches only while its adapter reports an ad ready for that unit id.
        return adapter.isReady(slotUnit.getUnitId());
    }

    @Override
    protected void requestAd(BaseAdAdapter adapter, Context context, String slotId, SlotUnit slotUnit, AdListener2 adListener) {
        // Only the unit id reaches the adapter; slotId is not passed on.
        adapter.load(context, slotUnit.getUnitId(), adListener);
    }

    @Override
    protected AdListener2 createAdListener(Function1 resultReceived, Function0 isLimitedTimeCame, Function1 onAdClosed, Function1 onAdClicked, Function1 onShown, Function1 onReward) {
        return new AdListener2() {
            @Override
            public void onClosed(String unitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }
                onAdClosed.invoke(unitId);
            }

            @Override
            public void onLoaded(String unitId) {
                Logger.INSTANCE.d("AppOpenLoader onAdLoaded");
                resultReceived.invoke(unitId);
            }

            // A failure reports through the same resultReceived callback and argument as a
            // success, so that callback alone cannot tell the two apart.
            @Override
            public void onFailed(String unitId) {
                Logger.INSTANCE.d("AppOpenLoader onAdFailedToLoad");
                resultReceived.invoke(unitId);
            }

            @Override
            public void onClicked(String unitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }
                onAdClicked.invoke(unitId);
            }

            @Override
            public void onShown(String unitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }
                onShown.invoke(unitId);
            }
        };
    }

    public final boolean canShow(String slotId) {
        return hasAvailableAd(slotId);
    }

    /**
     * Request an ad for app open.
     */
    public final void loadAd2(Context context, String slotId, AdListener2 listener, LifecycleOwner owner) {
        Logger.INSTANCE.d("sdk loadAppOpenAd " + slotId);
        // getApplicationContext hands the loader the application context rather than the caller's
        // own context, for example an activity.
        loadAd(context.getApplicationContext(), slotId, listener, owner);
    }

    /**
     * Shows the ad.
     */
    public final void showAd(Activity activity, String slotId) {
        Pair<BaseAdAdapter, SlotUnit> pair = findAvailableAd(slotId);
        // Nothing is shown when no ready ad is found for the slot.
        if (pair == null) return;
        // An activity held by AdCacheManager takes precedence; the caller's activity is used only
        // when that returns null.
        Activity targetActivity = AdCacheManager.INSTANCE.getActivity();
        if (targetActivity == null) {
            targetActivity = activity;
        }
        pair.getFirst().show(targetActivity, pair.getSecond().getUnitId());
    }
}

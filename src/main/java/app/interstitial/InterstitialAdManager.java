/*
 * Loads and shows interstitial ads on top of the generic mediation loader. It supplies the hooks
 * the base class calls: which adapter can serve a slot unit, how an interstitial is requested, and
 * a listener that routes adapter events back to the base's callbacks. Public entry points check,
 * load and show by slot id, and both loading and showing prefer the activity held by
 * AdCacheManager over the one passed in.
 */
package app.interstitial;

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

import app.core.Logger;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InterstitialAdManager extends AdMediationLoader {

    public InterstitialAdManager(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);
    }

    /**
     * An adapter serves a unit when it reports availability for that unit's id.
     */
    @Override
    protected boolean matchesUnit(BaseAdAdapter adapter, SlotUnit slotUnit) {
        return adapter.isAvailable(slotUnit.getUnitId());
    }

    /**
     * The slot id is not passed on; the adapter is asked only for the unit id.
     */
    @Override
    protected void requestAd(BaseAdAdapter adapter, Context context, String slotId, SlotUnit slotUnit, AdListener2 adListener) {
        adapter.loadInterstitial(context, slotUnit.getUnitId(), adListener);
    }

    @Override
    protected AdListener2 createAdListener(Function1 resultReceived, Function0 isLimitedTimeCame, Function1 onAdClosed, Function1 onAdClicked, Function1 onShown, Function1 onReward) {
        // click, close and show events are only forwarded once the limited time has come
        return new AdListener2() {
            @Override
            public void onClicked(String unitId) {
                if (!((Boolean) isLimitedTimeCame.invoke())) return;
                onAdClicked.invoke(unitId);
            }

            @Override
            public void onClosed(String unitId) {
                if (!((Boolean) isLimitedTimeCame.invoke())) return;
                onAdClosed.invoke(unitId);
            }

            // Failure and success both report through resultReceived with no time check, so the
            // base learns of a result either way.
            @Override
            public void onFailed(String unitId) {
                resultReceived.invoke(unitId);
            }

            @Override
            public void onLoaded(String unitId) {
                resultReceived.invoke(unitId);
            }

            @Override
            public void onShown(String unitId) {
                if (!((Boolean) isLimitedTimeCame.invoke())) return;
                onShown.invoke(unitId);
            }
        };
    }

    /**
     * Ready means the base loader holds an available ad for the slot.
     */
    public final boolean isSlotReady(String slotId) {
        return hasAvailableAd(slotId);
    }

    public final void requestInterstitial(Context context, String slotId) {
        // A mask of 12 is 4 plus 8, so the load runs with no listener and no lifecycle owner.
        loadInterstitialAdWithDefaults(this, context, slotId, null, null, 12, null);
    }

    public final void loadInterstitialAd(Context context, String slotId, AdListener2 adListener, LifecycleOwner lifecycleOwner) {
        Logger.INSTANCE.log("sdk loadInterstitialAd " + slotId);
        Activity mActivity = AdCacheManager.INSTANCE.getActivity();
        // The cached activity, when present, is used in place of the given context.
        loadAd(mActivity == null ? context : mActivity, slotId, adListener, lifecycleOwner);
    }

    // bits 4 and 8 of the mask replace the listener and the lifecycle owner with null
    public static void loadInterstitialAdWithDefaults(InterstitialAdManager interstitialAdManager, Context context, String str, AdListener2 adListener, LifecycleOwner lifecycleOwner, int i, Object obj) {
        if ((i & 4) != 0) {
            adListener = null;
        }
        if ((i & 8) != 0) {
            lifecycleOwner = null;
        }
        interstitialAdManager.loadInterstitialAd(context, str, adListener, lifecycleOwner);
    }

    public final void showInterstitial(Activity activity, String slotId) {
        // Returns silently when no adapter and unit pair is ready; the pair holds the adapter
        // first and the unit second.
        Pair findAvailableAd = findAvailableAd(slotId);
        if (findAvailableAd == null) {
            return;
        }
        // A cached activity overrides the caller's activity for showing.
        Activity mActivity = AdCacheManager.INSTANCE.getActivity();
        if (mActivity != null) {
            activity = mActivity;
        }
        ((BaseAdAdapter) findAvailableAd.getFirst()).showInterstitial(activity, ((SlotUnit) findAvailableAd.getSecond()).getUnitId());
    }
}

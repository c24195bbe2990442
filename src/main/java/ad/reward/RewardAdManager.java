/*
 * Rewarded-ad loader built on the mediation loader base. It supplies the hooks the base calls: a
 * readiness test, a per-adapter request and a listener factory. It also adds public entry points
 * keyed by slot id to load, check and show. Loading and showing both use the activity held by
 * AdCacheManager in place of the caller's context when one exists. The listener it builds sends
 * both load and fail results through one callback and passes display events on only when a
 * supplied time check allows them. showRewardAd does nothing until findAvailableAd returns an
 * adapter and unit pair for the slot.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.synovik.mediation.model.SlotUnit;

import ad.AdCacheManager;
import ad.AdOption;
import ad.SlotStore;
import app.core.Logger;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.loader.AdMediationLoader;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RewardAdManager extends AdMediationLoader {
    public RewardAdManager(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);
    }

    /**
     * The base loader treats an adapter as holding an ad for a slot unit when the adapter reports
     * that unit id ready.
     */
    @Override
    protected boolean matchesUnit(BaseAdAdapter adapter, SlotUnit slotUnit) {
        return adapter.isReady2(slotUnit.getUnitId());
    }


    /**
     * The listener must be an ad.reward.AdListener2, such as the one createAdListener builds; any
     * other type makes this cast throw ClassCastException.
     */
    @Override
    public void requestAd(BaseAdAdapter adapter, Context context, String slotId, SlotUnit unit, ad.mediation.listener.AdListener2 adListener2) {
        loadAdWithAdapter(adapter, context, slotId, unit, (AdListener2) adListener2);
    }

    public final boolean isRewardReady(String slotId) {
        return this.hasAvailableAd(slotId);
    }

    /**
     * Only the unit id reaches the adapter; slotId is not passed on.
     */
    protected void loadAdWithAdapter(BaseAdAdapter adapter, Context context, String slotId, SlotUnit slotUnit, AdListener2 adListener) {
        adapter.load2(context, slotUnit.getUnitId(), adListener);
    }

    public final void loadRewardAd(Context context, String slotId, AdListener2 adListener2, LifecycleOwner lifecycleOwner) {
        Logger.INSTANCE.log(("sdk loadRewardAd " + slotId));
        // An activity held by AdCacheManager replaces the caller's context, so the adapter loads
        // against an activity whenever one is available.
        Activity activity = AdCacheManager.INSTANCE.getActivity();
        if (activity != null) {
            context = activity;
        }

        this.loadAd(context, slotId, adListener2, lifecycleOwner);
    }

    // bits 4 and 8 of defaultsMask leave the listener and the lifecycle owner at null
    public static void loadRewardAdWithDefaults(RewardAdManager rewardAdManager, Context context, String slotId, AdListener2 adListener2, LifecycleOwner lifecycleOwner, int defaultsMask, Object unused) {
        // Other mask bits and the trailing argument are ignored; for example, a mask of 12 clears
        // both values and a mask of 4 clears only the listener.
        if ((defaultsMask & 4) != 0) {
            adListener2 = null;
        }

        if ((defaultsMask & 8) != 0) {
            lifecycleOwner = null;
        }

        rewardAdManager.loadRewardAd(context, slotId, adListener2, lifecycleOwner);
    }

    /**
     * onLoaded and onFailed both go to resultReceived, so the base gets one result callback per
     * unit whether loading succeeded or not.
     */
    @Override
    protected AdListener2 createAdListener(final Function1 resultReceived,
                                           final Function0 isLimitedTimeCame,
                                           final Function1 onAdClosed,
                                           final Function1 onAdClicked,
                                           final Function1 onShown,
                                           final Function1 onReward) {
        return (new AdListener2() {
            @Override
            public void onLoaded(String adUnitId) {
                resultReceived.invoke(adUnitId);
            }

            @Override
            public void onFailed(String adUnitId) {
                resultReceived.invoke(adUnitId);
            }

            @Override
            public void onClosed(String adUnitId) {
                // Closed, clicked, shown and reward events are dropped unless isLimitedTimeCame
                // returns true at the moment they arrive.
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }

                onAdClosed.invoke(adUnitId);
            }

            @Override
            public void onClicked(String adUnitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }

                onAdClicked.invoke(adUnitId);
            }

            @Override
            public void onShown(String adUnitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }

                onShown.invoke(adUnitId);
            }

            @Override
            public void onReward(String adUnitId) {
                if (!(Boolean) isLimitedTimeCame.invoke()) {
                    return;
                }

                onReward.invoke(adUnitId);
            }
        });
    }

    public final void showRewardAd(Context context, String slotId) {
        // The pair holds the adapter first and its slot unit second; a null pair means there is no
        // ready ad, and the call returns without showing anything.
        Pair adPair = this.findAvailableAd(slotId);
        if (adPair == null) {
            return;
        }

        AdUnitProvider provider = (BaseAdAdapter) adPair.getFirst();
        Activity activity = AdCacheManager.INSTANCE.getActivity();
        if (activity != null) {
            context = activity;
        }
        provider.show(context, ((SlotUnit) adPair.getSecond()).getUnitId());
    }
}

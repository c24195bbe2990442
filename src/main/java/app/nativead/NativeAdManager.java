/*
 * A native ad loader built on the mediation loader. This class supplies how to match a unit,
 * request an ad and listen for results, and it keeps a placement string for each slot.
 * loadNativeAd stores the placement, prefers the current Activity as the context and hands off to
 * loadAd, and requestAd later reads the placement back. getNativeAd returns an ad from the unit
 * that findAvailableAd reports. renderNativeAd passes an ad to the first configured adapter that
 * can render it, using the first binder whose title that adapter supports.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.synovik.mediation.model.SlotUnit;

import ad.AdCacheManager;
import ad.AdOption;
import ad.SlotStore;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.loader.AdMediationLoader;

import app.core.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * [AdMediationLoader]  的适配器
 * 对于调用者 不同 广告平台的原生广告被抽象成 [AdNativeBase]  对象
 */
public final class NativeAdManager extends AdMediationLoader {

    /**
     * Maps a slot id to its placement; it is written by each load and read by requestAd. A later
     * load for the same slot overwrites the earlier placement.
     */
    private final HashMap slotPlacements = new HashMap<>(4);

    /**
     * Applies defaults by bit mask: 4 clears the listener, 8 sets the placement to "left_top", and
     * 16 clears the lifecycle owner, while obj is ignored. loadNativeAd passes 16, so it loads
     * with no lifecycle owner but keeps its own listener and placement.
     */
    public static void loadNativeAdWithLifecycleDefaults(NativeAdManager nativeAdManager, Context context, String slotId, AdListener2 adListener, String adPlacement, LifecycleOwner lifecycleOwner, int i, Object obj) {
        nativeAdManager.loadNativeAdWithLifecycle(context, slotId, (i & 4) != 0 ? null : adListener, (i & 8) != 0 ? "left_top" : adPlacement, (i & 16) != 0 ? null : lifecycleOwner);
    }

    /**
     * A unit matches when its adapter already holds an ad for that unit's id.
     */
    @Override
    protected boolean matchesUnit(BaseAdAdapter adapter, SlotUnit slotUnit) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        return adapter.hasAd(slotUnit.getUnitId());
    }

    @Override
    protected void requestAd(BaseAdAdapter adapter, Context context, String slotId, SlotUnit slotUnit, AdListener2 adListener) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        // A slot that was never loaded through this class has no entry, so "left_top" is used for
        // it.
        String placement = (String) slotPlacements.get(slotId);
        adapter.loadNativeAd(context, slotUnit.getUnitId(), adListener, placement == null ? "left_top" : placement);

    }

    /**
     * Wraps the given callbacks in a listener. Load success and load failure both go to
     * resultReceived with the unit id. Click, close and show events are forwarded only when
     * isLimitedTimeCame returns true at the moment they arrive, and are dropped otherwise.
     */
    @Override
    protected AdListener2 createAdListener(Function1 resultReceived, Function0 isLimitedTimeCame, Function1 onAdClosed, Function1 onAdClicked, Function1 onShown, Function1 onReward) {

        Intrinsics.checkNotNullParameter(resultReceived, "resultReceived");
        Intrinsics.checkNotNullParameter(isLimitedTimeCame, "isLimitedTimeCame");
        Intrinsics.checkNotNullParameter(onAdClosed, "onAdClosed");
        Intrinsics.checkNotNullParameter(onAdClicked, "onAdClicked");
        Intrinsics.checkNotNullParameter(onShown, "onShown");
        Intrinsics.checkNotNullParameter(onReward, "onReward");

        return new AdListener2() {
            @Override
            public void onClicked(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                if (!((Boolean) isLimitedTimeCame.invoke()).booleanValue()) {
                    return;
                }
                onAdClicked.invoke(unitId);
            }

            @Override
            public void onClosed(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                if (!((Boolean) isLimitedTimeCame.invoke()).booleanValue()) {
                    return;
                }
                onAdClosed.invoke(unitId);
            }

            // A failure reaches resultReceived exactly as a success does, carrying only the unit
            // id.
            @Override
            public void onFailed(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                resultReceived.invoke(unitId);
            }

            @Override
            public void onLoaded(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                resultReceived.invoke(unitId);
            }

            @Override
            public void onShown(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                if (!((Boolean) isLimitedTimeCame.invoke()).booleanValue()) {
                    return;
                }
                onShown.invoke(unitId);
            }

        };
    }


    /**
     * The null checks come after super because a Java constructor must call super first.
     */
    public NativeAdManager(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);

        Intrinsics.checkNotNullParameter(mSlotBox, "mSlotBox");
        Intrinsics.checkNotNullParameter(mAdOption, "mAdOption");
    }

    /**
     * Returns null when findAvailableAd finds no unit for the slot. Otherwise it asks the adapter
     * it reports for the ad stored under that unit's id.
     */
    public final AdNativeBase getNativeAd(String slotId) {
        kotlin.Pair availableAd = findAvailableAd(slotId);
        if (availableAd != null) {
            return ((BaseAdAdapter) availableAd.getFirst()).getNativeAd(((SlotUnit) availableAd.getSecond()).getUnitId());
        }
        return null;
    }

    public final boolean isSlotReady(String slotId) {
        return hasAvailableAd(slotId);
    }

    public final void loadNativeAd(Context context, String slotId, AdListener2 adListener, String adPlacement) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        loadNativeAdWithLifecycleDefaults(this, context, slotId, adListener, adPlacement, null, 16, null);
    }

    public final void loadNativeAdWithLifecycle(Context context, String slotId, AdListener2 adListener, String adPlacement, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        Logger.Companion.log("sdk loadNativeAd " + slotId);

        // Stored before loadAd runs, so the placement is already in place whenever requestAd reads
        // it.
        slotPlacements.put(slotId, adPlacement);
        // When AdCacheManager holds an Activity, that Activity is used instead of the given
        // context.
        Activity activity = AdCacheManager.INSTANCE.getActivity();
        if (activity != null) {
            context = activity;
        }
        loadAd(context, slotId, adListener, lifecycleOwner);

    }


    /**
     * Renders nothing, and raises no error, when there are no slots, the binder list is null or
     * empty, ads are blocked, or no adapter and binder pair fits. Adapters are tried in their
     * configured order, and for each one that can render this ad the binders are tried in list
     * order. For example, with binders A then B and an adapter that supports only B's title, B is
     * used and the method returns. A renderable adapter that supports no binder title passes the
     * search on to the next adapter.
     */
    public final void renderNativeAd(Context context, AdNativeBase admNativeAD, ViewGroup parent, List list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(admNativeAD, "admNativeAD");
        Intrinsics.checkNotNullParameter(parent, "parent");

        if (getSlotBox().hasSlots() && list != null && !list.isEmpty() && !getAdOption().isAdBlocked()) {
            List adapters = getAdOption().getAdapters();
            if (adapters != null) {
                Iterator adapterIterator = adapters.iterator();
                while (adapterIterator.hasNext()) {
                    BaseAdAdapter nextAdapter = (BaseAdAdapter) adapterIterator.next();
                    if (nextAdapter.isRenderable(admNativeAD)) {
                        Iterator binderIterator = list.iterator();
                        while (binderIterator.hasNext()) {
                            AdViewBinder binder = (AdViewBinder) binderIterator.next();
                            if (nextAdapter.isSupported(binder.getTitle())) {
                                nextAdapter.renderNativeAd(context, admNativeAD, parent, binder);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


}

/*
 * Loads and shows banner ads through the mediation loader it extends. matchesUnit, requestAd and
 * createAdListener fill the loader's hooks: an adapter matches a unit when it reports it ready, a
 * load goes out with the slot's banner size, and a BannerAdListener routes adapter events back to
 * the supplied callbacks. showBanner works apart from loading and hands an already loaded AdTask
 * to the first adapter from the ad options that accepts it.
 */
package app.ads.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.synovik.mediation.model.SlotUnit;

import ad.AdOption;
import ad.SlotStore;
import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;
import ad.mediation.loader.AdMediationLoader;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdManager extends AdMediationLoader {
    /**
     * Banner size per slot id; a slot without an entry is loaded as Small.
     */
    private final HashMap<String, AdSize2> sizesBySlot;

    public BannerAdManager(SlotStore mSlotBox, AdOption mAdOption) {
        super(mSlotBox, mAdOption);
        Intrinsics.checkNotNullParameter(mSlotBox, "mSlotBox");
        Intrinsics.checkNotNullParameter(mAdOption, "mAdOption");
        this.sizesBySlot = new HashMap<>(4);
    }

    @Override
    protected boolean matchesUnit(BaseAdAdapter adapter, SlotUnit slotUnit) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        // A unit matches when the adapter reports isReady3 for that unit's id.
        return adapter.isReady3(slotUnit.getUnitId());
    }

    @Override
    protected void requestAd(BaseAdAdapter adapter,
                             Context context,
                             String slotId,
                             SlotUnit slotUnit,
                             AdListener2 adListener) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(slotUnit, "slotUnit");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        String unitId = slotUnit.getUnitId();
        AdSize2 size = this.sizesBySlot.get(slotId);

        // With no recorded size for this slot, a Small banner is requested, so the adapter never
        // receives a null size.
        if (size == null) {
            size = AdSize2.Small;
        }

        adapter.load(context, unitId, size, adListener);
    }

    @Override
    protected AdListener2 createAdListener(Function1 resultReceived,
                                           Function0 isLimitedTimeCame,
                                           Function1 onAdClosed,
                                           Function1 onAdClicked,
                                           Function1 onShown,
                                           Function1 onReward) {
        Intrinsics.checkNotNullParameter(resultReceived, "resultReceived");
        Intrinsics.checkNotNullParameter(isLimitedTimeCame, "isLimitedTimeCame");
        Intrinsics.checkNotNullParameter(onAdClosed, "onAdClosed");
        Intrinsics.checkNotNullParameter(onAdClicked, "onAdClicked");
        Intrinsics.checkNotNullParameter(onShown, "onShown");
        Intrinsics.checkNotNullParameter(onReward, "onReward");

        return new BannerAdListener(resultReceived, isLimitedTimeCame, onAdClosed, onAdClicked, onShown);
    }

    /**
     * Shows a loaded banner in parent only when the slot store has slots, the task carries a
     * non-null payload and ads are not blocked; otherwise it returns without doing anything.
     */
    public final void showBanner(Context context, AdTask admBannerAD, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(admBannerAD, "admBannerAD");
        Intrinsics.checkNotNullParameter(parent, "parent");

        if (getSlotBox().hasSlots()) {
            if (admBannerAD.getPayload() != null &&
                    !getAdOption().isAdBlocked()) {
                List<? extends BannerAdapter> adapters =
                        getAdOption().getAdapters();

                // A null adapter list leaves nothing to try, and the banner is silently not shown.
                if (adapters != null) {
                    for (BannerAdapter adapter : adapters) {
                        // The return makes sure at most one adapter, the first that accepts the
                        // task, shows it.
                        if (adapter.canShow(admBannerAD)) {
                            adapter.show(context, admBannerAD, parent);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Loaded and failed events both go to resultReceived unconditionally, so the caller hears of
     * every load outcome; clicked, closed and shown events are forwarded only while
     * isLimitedTimeCame returns true and are dropped otherwise.
     */
    public static final class BannerAdListener extends AdListener2 {
        final Function1 resultReceived;
        final Function0 isLimitedTimeCame;
        final Function1 onAdClosed;
        final Function1 onAdClicked;
        final Function1 onShown;

        BannerAdListener(Function1 resultReceived,
                         Function0 isLimitedTimeCame,
                         Function1 onAdClosed,
                         Function1 onAdClicked,
                         Function1 onShown) {
            this.resultReceived = resultReceived;
            this.isLimitedTimeCame = isLimitedTimeCame;
            this.onAdClosed = onAdClosed;
            this.onAdClicked = onAdClicked;
            this.onShown = onShown;
        }

        @Override
        public void onClicked(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            // The gate is read again on every event, so its answer can change between a show and a
            // later click.
            if (!((Boolean) this.isLimitedTimeCame.invoke()).booleanValue()) return;
            this.onAdClicked.invoke(unitId);
        }

        @Override
        public void onClosed(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            if (!((Boolean) this.isLimitedTimeCame.invoke()).booleanValue()) return;
            this.onAdClosed.invoke(unitId);
        }

        @Override
        public void onFailed(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            // A failure reports through the same callback and argument as a load, so
            // resultReceived cannot tell the two apart from its input alone.
            this.resultReceived.invoke(unitId);
        }

        @Override
        public void onLoaded(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            this.resultReceived.invoke(unitId);
        }

        @Override
        public void onShown(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            if (!((Boolean) this.isLimitedTimeCame.invoke()).booleanValue()) return;
            this.onShown.invoke(unitId);
        }
    }
}

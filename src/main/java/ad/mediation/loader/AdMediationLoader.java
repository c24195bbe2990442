/*
 * Loads ads for a named slot by walking its units level by level, and relays ad events to one
 * caller listener per request. loadAd checks the store and options, registers the caller's
 * listener in a lazily built map keyed by SlotIdEntity, optionally ties it to a lifecycle, and
 * starts loadSlotAtLevel at the first level. Each level gets its own AdTimeoutMonitor and one
 * listener per unit from createAdListener, and each unit goes through requestAd to the first
 * adapter ready for its source. Monitor callbacks report the slot loaded, try the next level, or
 * fail, and the dispatch methods then read or remove the caller's map entry.
 */
package ad.mediation.loader;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import ad.AdOption;
import ad.AdTimeoutMonitor;
import ad.SlotIdEntity;
import ad.SlotStore;

import ad.mediation.adapter.BaseAdAdapter;
import ad.mediation.listener.AdListener2;

import app.core.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 聚合加载器基类
 * <p>
 * 公共逻辑包括：
 * - 槽位加载（按 level 逐层 fetch）
 * - slot 超时监控
 * - 广告就绪检查
 * - listener 分发（单一 listener）
 * - listener 注册与生命周期清理
 * - clearListeners 清理
 * <p>
 * 子类只需实现：
 * - createAdListener() — 创建传给适配器请求的 AdListener2
 * - matchesUnit() — 检查广告单元是否与请求匹配
 * - requestAd() — 调用 adapter 的具体请求方法
 * <p>
 */
public abstract class AdMediationLoader {

    /**
     * Source of slot configuration, units, per-level timeouts and the order in which levels are
     * tried.
     */
    private final SlotStore slotBox;
    /**
     * Supplies the ad-block switch and the adapter list; the adapter list is read again on each
     * lookup rather than kept here.
     */
    private final AdOption adOption;

    /**
     * Caller listeners keyed by the request's SlotIdEntity, created on first use and shared with
     * every ListenerCleanupObserver, so a removal there also stops dispatch here.
     */
    private final Lazy listenerMap = LazyKt.lazy(() -> createListenerMap());

    public AdMediationLoader(SlotStore mSlotBox, AdOption mAdOption) {
        Intrinsics.checkNotNullParameter(mSlotBox, "mSlotBox");
        Intrinsics.checkNotNullParameter(mAdOption, "mAdOption");

        this.slotBox = mSlotBox;
        this.adOption = mAdOption;
    }

    protected final AdOption getAdOption() {
        return adOption;
    }

    protected final SlotStore getSlotBox() {
        return slotBox;
    }

    // ========== 抽象方法（子类实现） ==========

    /** 
     * 检查适配器是否匹配广告单元
     */
    protected abstract boolean matchesUnit(BaseAdAdapter adapter, SlotUnit adUnit);

    /**
     * 调用具体适配器的广告请求方法
     */
    protected abstract void requestAd(BaseAdAdapter adapter, Context context, String slotId, SlotUnit adUnit, AdListener2 listener);

    /** 
     * 创建传给适配器请求的 AdListener2
     * 子类用此方法绑定回调逻辑
     */
    protected abstract AdListener2 createAdListener(Function1 onUnitCallback, Function0 isRequestFinished,
                                                    Function1 onAdClosed, Function1 onAdClicked, Function1 onAdShown, Function1 onAdReward);

    // ========== 可用性检查 ==========

    protected final boolean hasAvailableAd(String slotId) {
        // True when findAvailableAd finds a ready adapter for a matching unit; the level callbacks
        // use it to judge whether a level produced an ad.
        return findAvailableAd(slotId) != null;
    } 
    /**
     * Every early exit reports onFailed with the slot id; a null listener is allowed, in which
     * case the request still runs but no caller is notified.
     */
    protected final void loadAd(Context context, String slotId, AdListener2 listener, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(slotId, "slotId");

        // An empty store or blocked ads fail at once, before any map entry or lifecycle observer
        // is created.
        if (!slotBox.hasSlots() || adOption.isAdBlocked()) {
            Logger.INSTANCE.log("sdk mSlots null 1");
            if (listener != null) {
                listener.onFailed(slotId);
            }
            return;
        }

        AdListener2 adListener = listener;

        Slot slot = slotBox.getSlot(slotId);
        List slotUnits = slot != null ? slot.getSlotUnits() : null;
        Collection collection = (Collection)slotUnits;
        // A missing slot and a slot with no units end the same way, and passing this check
        // guarantees that slot is non-null below.
        if (collection == null || collection.isEmpty()) {
            Logger.INSTANCE.log("sdk slotUnit is null");
            if (adListener != null) {
                adListener.onFailed(slotId);
            }
            return;
        }

        Logger.INSTANCE.log("AdMediationLoader loadAd -------------------------" + slotId);

        SlotIdEntity slotIdEntity = null;

        // 有生命周期时在 ON_DESTROY 自动移除 listener
        if (adListener != null && lifecycleOwner != null) {
            // Lifecycle-bound requests pass true as the third argument and get an observer that
            // drops this entry when the owner is destroyed.
            slotIdEntity = new SlotIdEntity(slotId, 0L, true, 2, null);
            lifecycleOwner.getLifecycle().addObserver(new ListenerCleanupObserver(slotIdEntity, this.getListenerMap()));
        } else {
            // Without a lifecycle the entry stays until a close, a failure, a loaded dispatch that
            // removes it, or clearListeners.
            slotIdEntity = new SlotIdEntity(slotId, 0L, false, 6, null);
        }
        

        if (adListener != null) {
            // Every caller-facing event is looked up in this map by entity, so the entry must
            // exist before the first level is requested.
            this.getListenerMap().put(slotIdEntity, adListener);
        }
        Logger.INSTANCE.log("AdMediationLoader loadAd -------------------------" + slotId + " do request");
        
        if (slot != null) {
            // Passing -1 asks the store for the first level to request; the store alone decides
            // the level order.
            this.loadSlotAtLevel(context, slot, slotIdEntity, slotBox.getNextReqLevel(slot, -1));
            return;
        }
    }

    /**
     * Returns the first (adapter, unit) pair where the adapter is ready for the unit's ad source
     * and matchesUnit accepts it. Units form the outer loop, so unit order wins over adapter
     * order: with units [A, B] and adapters [X, Y], where only Y is ready for A and only X for B,
     * the result is (Y, A).
     */
    protected final Pair findAvailableAd(String slotId) {
        // Blocked ads or an empty store report nothing available, matching loadAd's early failure.
        if (slotBox.hasSlots() && !adOption.isAdBlocked()) {
            Slot slot = slotBox.getSlot(slotId);
            List<SlotUnit> slotUnitList;
            if (slot != null) {
                slotUnitList = slot.getSlotUnits();
            } else {
                slotUnitList = null;
            }

            Collection collection = (Collection) slotUnitList;
            if (collection == null || collection.isEmpty()) {
                return null;
            } else {
                List<BaseAdAdapter> adapterList = adOption.getAdapters();
                // A null adapter list means nothing can be ready; an empty list falls through both
                // loops to null.
                if (adapterList == null){
                    return null;
                }
                for (SlotUnit adUnit : slotUnitList) {
                    for (BaseAdAdapter adapter : adapterList) {
                        if (adapter.isReady4(adUnit.getAdSource()) && matchesUnit(adapter, adUnit)) {
                            return new Pair(adapter, adUnit);
                        }
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    // ========== 槽位加载与监控 ==========

    private final void loadSlotAtLevel(Context context, Slot slot, SlotIdEntity slotIdEntity, int reqLevel) {
        // Starts a request for every unit of one level under a single AdTimeoutMonitor, whose
        // callbacks then decide between loaded, next level, or failure.
        Logger.INSTANCE.log("load " + slot.getSlotId() + " level " + reqLevel);

        // The timeout is looked up per level, so each level gets its own budget.
        long slotTimeout = slotBox.getSlotTimeout(slot, reqLevel);
        // Units are looked up again by slot id, so the list reflects the store as it is when this
        // level starts.
        List<SlotUnit> units = this.getUnitsByLevel(slot.getSlotId(), reqLevel);
        // The monitor receives only this level's unit ids in slot order; a level with no units
        // gives an empty array and starts no requests.
        String[] unitIds = new String[units.size()];
        int index = 0;

        for (Iterator iterator = ((Iterable)units).iterator(); iterator.hasNext(); ++index) {
            unitIds[index] = ((SlotUnit)iterator.next()).getUnitId();
        }

        // The three callbacks report the slot loaded, handle the level's outcome, and answer
        // whether any ad is ready; when each is called is decided inside AdTimeoutMonitor.
        AdTimeoutMonitor monitor = new AdTimeoutMonitor(
                slotIdEntity, 
                slotTimeout, 
        it -> onSlotLoaded(slot, reqLevel, this, it),
        it -> handleSlotLevelResult(this, slot, reqLevel, context, slotIdEntity, it),
        it -> hasAvailableAdForSlot(this, slot, it), 
                unitIds
        );

        for (SlotUnit adUnit : units) {
            // Each unit gets its own listener, but all of them share this level's monitor and the
            // caller's entity, so events from any unit reach the same caller entry.
            AdListener2 adListener = this.createAdListener(
                    it -> handleUnitCallback(monitor, (String) it),//onUnitAdLoaded
                    () -> isRequestFinished(monitor),//isRequestFinished
                    it -> handleAdClosed(this, slotIdEntity, (String) it),
                    it -> handleAdClicked(this, slotIdEntity, (String) it),
                    it -> handleAdShown(this, slotIdEntity, (String) it),
                    it -> handleAdReward(this, slotIdEntity, (String) it));
            // Failures found while handing out the unit go to this unit listener with the unit id,
            // not straight to the caller.
            this.loadAdBySlotUnit(context, slot.getSlotId(), adUnit, adListener);
        }

    }
    // ========== 内部辅助方法 ==========

    private List<SlotUnit> getUnitsByLevel(String slotId, int level) {
        // Keeps the slot's units whose reqLevel equals level, in their original order; for
        // reqLevels [1, 2, 1] and level 1 it returns the first and third units, and a missing slot
        // or unit list gives an empty list.
        List list = new ArrayList();
        Slot slot = this.slotBox.getSlot(slotId);
        if (slot != null) {
            List slotUnits = slot.getSlotUnits();
            if (slotUnits != null) {
                Iterable iterable = (Iterable)slotUnits;
                Iterator iterator = iterable.iterator();

                while(iterator.hasNext()) {
                    SlotUnit uit = (SlotUnit)iterator.next();
                    if (level == uit.getReqLevel()) {
                        list.add(uit);
                    }
                }
            }
        }

        return list;
    }

    private HashMap<SlotIdEntity, AdListener2> getListenerMap() {
        // The first call creates the map through the lazy holder; later calls return that same
        // instance.
        return (HashMap)listenerMap.getValue();
    }
    /**
     * Hands one unit to at most one adapter: the first whose isReady4 accepts the unit's ad
     * source, without consulting matchesUnit. Each failure path calls onFailed on the unit
     * listener with the unit id.
     */
    private void loadAdBySlotUnit(Context context, String slotId, SlotUnit adUnit, AdListener2 listener) {
        if (!this.slotBox.hasSlots()) {
            Logger.INSTANCE.log("sdk mSlots null 2");
            listener.onFailed(adUnit.getUnitId());
            return;
        }
        Logger.INSTANCE.log("sdk loadAdBySlotUnit " + adUnit);
        List adapterList = this.adOption.getAdapters();
        Collection collection = (Collection)adapterList;
        if (collection != null && !collection.isEmpty()) {
            boolean hasAdRequest = false;

            for (Iterator iterator = adapterList.iterator(); iterator.hasNext(); ) {
                BaseAdAdapter adapter = (BaseAdAdapter)iterator.next();
                if (adapter.isReady4(adUnit.getAdSource())) {// 交给第一个支持该广告源的适配器请求
                    Logger.INSTANCE.log("real fetch sdk slotUnit " + adUnit);
                    this.requestAd(adapter, context, slotId, adUnit, listener);
                    hasAdRequest = true;
                    // Stopping at the first ready adapter keeps each unit to a single request.
                    break;
                }
            }

            Logger.INSTANCE.log("sdk hasAdRequest : " + hasAdRequest);
            if (!hasAdRequest) {
                Logger.INSTANCE.log("sdk mSlots null 3");
                listener.onFailed(adUnit.getUnitId());
                return;
            }
        } else {
            // A null or empty adapter list fails the unit the same way as having no ready adapter.
            listener.onFailed(adUnit.getUnitId());
        }
    }
    // ========== 事件分发（处理单一 listener 并清理 Map） ==========

    private final void dispatchAdClicked(SlotIdEntity slotIdEntity) {
        // A click leaves the entry in place, so later shown, reward and close events still reach
        // the caller.
        Logger.INSTANCE.log("AdMediationLoader dispatchAdClicked " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        AdListener2 adListener = this.getListenerMap().get(slotIdEntity);
        if (adListener != null) {
            adListener.onClicked(slotIdEntity.getSlotId());
        }

    }

    private final void dispatchAdClosed(SlotIdEntity slotIdEntity) {
        // Close ends the request: the entry is removed before onClosed, so later events for this
        // entity find nothing.
        Logger.INSTANCE.log("AdMediationLoader dispatchAdClosed remove " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        AdListener2 adListener = this.getListenerMap().remove(slotIdEntity);
        if (adListener != null) {
            adListener.onClosed(slotIdEntity.getSlotId());
        }

    }

    private final void dispatchAdFailedToLoad(SlotIdEntity slotIdEntity) {
        // Failure also removes the entry; in this class it is called only once no level is left to
        // try.
        Logger.INSTANCE.log("AdMediationLoader dispatchAdFailedToLoad " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        AdListener2 adListener = this.getListenerMap().remove(slotIdEntity);
        if (adListener != null) {
            adListener.onFailed(slotIdEntity.getSlotId());

        }

    }

    /**
     * Notifies onLoaded with the slot id and uses the first unit's adtype to decide whether the
     * entry survives. An adtype other than BANNER or NATIVE with isAutoListener() true keeps it
     * for later show and close events; BANNER, NATIVE, or isAutoListener() false removes it.
     */
    private final void dispatchAdLoaded(SlotIdEntity slotIdEntity) {
        Logger.INSTANCE.log("AdMediationLoader dispatchAdLoaded " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        AdListener2 adListener;
        // With no entry, for example after a close or a lifecycle removal, the loaded event is
        // dropped.
        if (this.getListenerMap().get(slotIdEntity) == null) {
            return;
        } else {
            String slotId = slotIdEntity.getSlotId();
            Slot slot = this.slotBox.getSlot(slotId);
            if (slot != null) {
                List slotUnitList = slot.getSlotUnits();
                if (slotUnitList != null) {
                    // 仅非 BANNER/NATIVE 且随生命周期清理的 listener 保留，其余取出后移除

                    SlotUnit unit = (SlotUnit) CollectionsKt.firstOrNull(slotUnitList);
                    // If the slot, its units, the first unit or its adtype is missing, nothing is
                    // notified and the entry stays.
                    if (unit != null) {
                        String adType = unit.getAdtype();
                        if (adType != null) {
                            if (!Intrinsics.areEqual(adType, "BANNER") && !Intrinsics.areEqual(adType, "NATIVE") && slotIdEntity.isAutoListener()) {
                                adListener = this.getListenerMap().get(slotIdEntity);
                            } else {
                                Logger.INSTANCE.log("AdMediationLoader dispatchAdLoaded " + slotId + " remove listener");
                                adListener = this.getListenerMap().remove(slotIdEntity);
                            }
                            if (adListener != null) {
                                adListener.onLoaded(slotId);
                            }
                        }
                    }
                }
            }
        }
        
    }

    private final void dispatchAdReward(SlotIdEntity slotIdEntity) {
        Logger.INSTANCE.log("AdMediationLoader dispatchAdReward " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        // The entry is kept, so a close can still follow the reward.
        AdListener2 adListener = this.getListenerMap().get(slotIdEntity);
        
        // Only listeners implementing ad.reward.AdListener2 hear about rewards; others are skipped
        // without notice.
        if (adListener != null && adListener instanceof ad.reward.AdListener2) {
            ((ad.reward.AdListener2) adListener).onReward(slotIdEntity.getSlotId());
        }

    }

    private final void dispatchAdShown(SlotIdEntity slotIdEntity) {
        Logger.INSTANCE.log("AdMediationLoader dispatchAdShown " + slotIdEntity.getSlotId() + " " + (this.getListenerMap().get(slotIdEntity) == null));
        // Shown keeps the entry; only a close, a failure or a removing loaded dispatch end it.
        AdListener2 adListener = this.getListenerMap().get(slotIdEntity);
        if (adListener != null) {
            adListener.onShown(slotIdEntity.getSlotId());
        }

    }

    // ========== 生命周期管理 ==========

    public final void clearListeners() {
        // Drops every pending caller listener at once; lifecycle observers stay registered until
        // their owners are destroyed, and then find nothing to remove.
        this.getListenerMap().clear();
    }

    // ========== 内嵌类 ==========

    private static final class ListenerCleanupObserver implements LifecycleEventObserver {
        /**
         * The single map entry this observer is responsible for.
         */
        private final SlotIdEntity slotIdEntity;
        /**
         * The same instance as the loader's listener map, so a removal here stops future
         * dispatches to that caller.
         */
        private final HashMap adListenerMap;

        public ListenerCleanupObserver(SlotIdEntity slotIdEntity, HashMap adListenerMap) {
            Intrinsics.checkNotNullParameter(slotIdEntity, "slotIdEntity");
            Intrinsics.checkNotNullParameter(adListenerMap, "adListenerMap");

            this.slotIdEntity = slotIdEntity;
            this.adListenerMap = adListenerMap;
        }


        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(event, "event");
            switch (event) {
                case ON_DESTROY:
                    // The observer unregisters itself on destroy so it acts only once; every other
                    // event is ignored.
                    source.getLifecycle().removeObserver(this);
                    this.adListenerMap.remove(this.slotIdEntity);
                default:
            }
        }
    }

    private static final HashMap<SlotIdEntity, AdListener2> createListenerMap() {
        return new HashMap();
    }

    /**
     * Success callback for a level: logs it and dispatches loaded for the entity the monitor
     * passes in.
     */
    private static final Unit onSlotLoaded(Slot slot, int reqLevel, AdMediationLoader this$0, SlotIdEntity slotIdEntity) {
        Intrinsics.checkNotNullParameter(slotIdEntity, "it");
        Logger.INSTANCE.log("loaded " + slot.getSlotId() + " level " + reqLevel);
        this$0.dispatchAdLoaded(slotIdEntity);
        return Unit.INSTANCE;
    }

    /**
     * Outcome callback for a level: if any unit of the slot has a ready ad, it dispatches loaded;
     * otherwise it asks the store for the level after reqLevel and, on -1, dispatches a failure.
     * With levels 1 then 2 and nothing ready after level 1, level 2 is loaded; if nothing is ready
     * after 2 and the store returns -1, the caller gets onFailed. The next level reuses the
     * captured entity, while dispatches use the one the monitor supplies.
     */
    private static final Unit handleSlotLevelResult(AdMediationLoader this$0, Slot slot, int reqLevel, Context context, SlotIdEntity slotIdEntity, SlotIdEntity slotIdEntity2) {
        Intrinsics.checkNotNullParameter(slotIdEntity2, "it");
        if (this$0.hasAvailableAd(slot.getSlotId())) {
            this$0.dispatchAdLoaded(slotIdEntity2);
        } else {
            int nextLevel = this$0.slotBox.getNextReqLevel(slot, reqLevel);
            if (nextLevel != -1) {
                this$0.loadSlotAtLevel(context, slot, slotIdEntity, nextLevel);
            } else {
                this$0.dispatchAdFailedToLoad(slotIdEntity2);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Lets each unit listener report its unit id to the level's shared monitor.
     */
    private static final Unit handleUnitCallback(AdTimeoutMonitor monitor, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        monitor.onAdLoaded(unitId);
        return Unit.INSTANCE;
    }

    /**
     * Unit listeners call this to learn whether their level's monitor has already dispatched a
     * result.
     */
    private static final boolean isRequestFinished(AdTimeoutMonitor monitor) {
        return monitor.isDispatched();
    }

    /**
     * The unit id is checked but not used; close and the relays below act on the caller's entity.
     */
    private static final Unit handleAdClosed(AdMediationLoader this$0, SlotIdEntity slotIdEntity2, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        this$0.dispatchAdClosed(slotIdEntity2);
        return Unit.INSTANCE;
    }

    private static final Unit handleAdClicked(AdMediationLoader this$0, SlotIdEntity slotIdEntity2, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        this$0.dispatchAdClicked(slotIdEntity2);
        return Unit.INSTANCE;
    }

    private static final Unit handleAdShown(AdMediationLoader this$0, SlotIdEntity slotIdEntity2, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        this$0.dispatchAdShown(slotIdEntity2);
        return Unit.INSTANCE;
    }

    private static final Unit handleAdReward(AdMediationLoader this$0, SlotIdEntity slotIdEntity2, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        this$0.dispatchAdReward(slotIdEntity2);
        return Unit.INSTANCE;
    }

    /**
     * Readiness check for the monitor; the unit id is ignored and the whole slot is checked, so a
     * ready ad from another unit or level also counts.
     */
    private static final boolean hasAvailableAdForSlot(AdMediationLoader this$0, Slot slot, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "it");
        return this$0.hasAvailableAd(slot.getSlotId());
    }

}

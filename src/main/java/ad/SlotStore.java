/*
 * Keeps two sets of ad slots, online and default, each as the list last passed in plus a map from
 * slot id to slot. The init methods sort each slot's units by impressLevel and fill the matching
 * map. getSlot reads the online map whenever online slots exist and falls back to the default map
 * only when they do not. getNextReqLevel and getSlotTimeout read a slot's units in that sorted
 * order to pick the next request level and its timeout.
 */
package ad;

import com.synovik.mediation.model.Slot;
import com.synovik.mediation.model.SlotUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.core.Logger;

public final class SlotStore {
    private List<Slot> defaultSlots;
    private List<Slot> onlineSlots;
    /**
     * Created on first access; the lazy holder makes sure the map is created only once, even with
     * concurrent callers.
     */
    private final Lazy defaultSlotMap$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final ConcurrentHashMap<String, Slot> invoke() {
            return new ConcurrentHashMap<>();
        }
    });
    private final Lazy onlineSlotMap$delegate = LazyKt.lazy(new Function0() {
        @Override
        public final ConcurrentHashMap<String, Slot> invoke() {
            return new ConcurrentHashMap<>();
        }
    });

    private final ConcurrentHashMap<String, Slot> getDefaultSlotMap() {
        return (ConcurrentHashMap) this.defaultSlotMap$delegate.getValue();
    }

    private final ConcurrentHashMap<String, Slot> getOnlineSlotMap() {
        return (ConcurrentHashMap) this.onlineSlotMap$delegate.getValue();
    }

    /**
     * Both the stored list and its map must be non-empty. Before initDefaultSlots runs the list is
     * null, so this is false.
     */
    private final boolean hasDefaultSlots() {
        return (this.defaultSlots == null || this.defaultSlots.isEmpty() || getDefaultSlotMap().isEmpty()) ? false : true;
    }

    private final boolean hasOnlineSlots() {
        return (this.onlineSlots == null || this.onlineSlots.isEmpty() || getOnlineSlotMap().isEmpty()) ? false : true;
    }

    public final boolean hasSlots() {
        return hasDefaultSlots() || hasOnlineSlots();
    }

    /**
     * Once online slots exist, an id missing from them returns null without checking the default
     * map. The result is also null when neither set has slots.
     */
    public final Slot getSlot(String slotId) {
        return hasOnlineSlots() ? getOnlineSlotMap().get(slotId) : hasDefaultSlots() ? getDefaultSlotMap().get(slotId) : null;
    }

    /**
     * Scans the units in stored order, which is impressLevel order, and returns the first reqLevel
     * above level, or -1 if there is none. With reqLevels 1, 3, 2 in that order and level 1, the
     * result is 3, not 2.
     */
    public final int getNextReqLevel(Slot slot, int level) {
        List<SlotUnit> slotUnits;
        if ((slot != null ? slot.getSlotUnits() : null) != null) {
            Collection it = slot.getSlotUnits();
            if (!(it == null || it.isEmpty()) && (slotUnits = slot.getSlotUnits()) != null) {
                Iterable units = slotUnits;
                for (Object element : units) {
                    SlotUnit it2 = (SlotUnit) element;
                    if (it2.getReqLevel() > level) {
                        return it2.getReqLevel();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Collects the distinct reqLevels in unit order and uses a level's position there as its index
     * into times. A level absent from the list steps upward to the next present one. At or above
     * the largest level, or when times is null, too short or otherwise fails, the result is 2000.
     * Example: levels 1, 3 with times 500, 800 give 500 for level 0, 800 for level 2 and 2000 for
     * level 4.
     */
    public final long getSlotTimeout(Slot slot, int level) {
        List<SlotUnit> levels = slot != null ? slot.getSlotUnits() : null;
        if (levels != null) {
            Collection it = slot.getSlotUnits();
            if (!(it == null || it.isEmpty())) {
                List reLevels = new ArrayList();
                List<SlotUnit> slotUnits = slot.getSlotUnits();
                if (slotUnits != null) {
                    Iterable<SlotUnit> units = slotUnits;
                    for (SlotUnit element : units) {
                        SlotUnit it2 = element;
                        if (!reLevels.contains(it2.getReqLevel())) {
                            reLevels.add(Integer.valueOf(it2.getReqLevel()));
                        }
                    }
                }
                try {
                    while (true) {
                        int index = reLevels.indexOf(Integer.valueOf(level));
                        if (index == -1) {
                            if (level >= (Integer) Collections.max(reLevels)) {
                                return 2000L;
                            }
                            level++;
                        } else {
                            List<Integer> times = slot.getTimes();
                            return times != null ? times.get(index).intValue() : 2000L;
                        }
                    }
                } catch (Exception e) {
                    return 2000L;
                }
            }
        }
        return 2000L;
    }

    /**
     * Replaces the default list and sorts each slot's units ascending by impressLevel, writing the
     * result back into the passed Slot objects; a null unit list becomes empty. Map entries are
     * put by slot id, so a repeated id keeps the later slot, and ids from earlier calls stay in
     * the map.
     */
    public final void initDefaultSlots(List<Slot> slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        this.defaultSlots = slots;
        for (Slot it : slots) {
            List units = new ArrayList();
            List<SlotUnit> slotUnits = it.getSlotUnits();
            if (slotUnits != null) {
                List<SlotUnit> sortedList = CollectionsKt.sortedWith(slotUnits, new Comparator() {
                    @Override
                    public final int compare(Object t, Object t2) {
                        return ComparisonsKt.compareValues(((SlotUnit) t).getImpressLevel(), ((SlotUnit) t2).getImpressLevel());
                    }
                });
                if (sortedList != null) {
                    Iterable sortedUnits = sortedList;
                    for (Object element : sortedUnits) {
                        SlotUnit it2 = (SlotUnit) element;
                        units.add(it2);
                    }
                }
            }
            it.setSlotUnits(units);
            getDefaultSlotMap().put(it.getSlotId(), it);
        }
        Logger.logger.log("slot default init success " + this.defaultSlots);
    }

    /**
     * Same steps as initDefaultSlots, for the online set that getSlot prefers.
     */
    public final void initOnlineSlots(List<Slot> slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        this.onlineSlots = slots;
        for (Slot it : slots) {
            List units = new ArrayList();
            List<SlotUnit> slotUnits = it.getSlotUnits();
            if (slotUnits != null) {
                List<SlotUnit> sortedList = CollectionsKt.sortedWith(slotUnits, new Comparator() {
                    @Override
                    public final int compare(Object t, Object t2) {
                        return ComparisonsKt.compareValues(((SlotUnit) t).getImpressLevel(), ((SlotUnit) t2).getImpressLevel());
                    }
                });
                if (sortedList != null) {
                    Iterable sortedUnits = sortedList;
                    for (Object element : sortedUnits) {
                        SlotUnit it2 = (SlotUnit) element;
                        units.add(it2);
                    }
                }
            }
            it.setSlotUnits(units);
            getOnlineSlotMap().put(it.getSlotId(), it);
        }
        Logger.logger.log("slot online init success " + this.onlineSlots);
    }
}

package fetcher;

import com.synovik.mediation.model.Slot;

import java.util.List;

/** Receives the slot list a SlotSource has loaded. */
public interface SlotEmitter {
    void onSlotsLoaded(List<Slot> slots);

    /** The name the fetchers call. */
    default void emit(List<Slot> slots) {
        onSlotsLoaded(slots);
    }
}

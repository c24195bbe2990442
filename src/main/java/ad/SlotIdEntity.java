/*
 * Value that pairs a slot id with a timestamp and an auto-listener flag.
 */
package ad;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SlotIdEntity {
    private final String slotId;
    private final long timestamp;
    private final boolean isAutoListener;

    public SlotIdEntity(String slotId, long timestamp, boolean isAutoListener) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
        this.timestamp = timestamp;
        this.isAutoListener = isAutoListener;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final boolean isAutoListener() {
        return this.isAutoListener;
    }

    /**
     * Only slotId and timestamp count, so two entities that differ just in isAutoListener are
     * equal. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SlotIdEntity)) {
            return false;
        }
        SlotIdEntity it = (SlotIdEntity) other;
        return Intrinsics.areEqual(this.slotId, it.slotId) && this.timestamp == it.timestamp;
    }

    @Override
    public int hashCode() {
        return this.slotId.hashCode() + Long.hashCode(this.timestamp);
    }

    @Override
    public String toString() {
        return "SlotIdEntity(slotId=" + this.slotId + ", timestamp=" + this.timestamp + ", isAutoListener=" + this.isAutoListener + ")";
    }

    /**
     * Default-argument constructor. Bit 2 of mask replaces timestamp with the current time, and
     * bit 4 forces isAutoListener to false. For example, mask 6 keeps only slotId from the
     * arguments.
     */
    public SlotIdEntity(String slotId, long timestamp, boolean isAutoListener, int mask, DefaultConstructorMarker markerVar) {
        this(slotId, (mask & 2) != 0 ? System.currentTimeMillis() : timestamp, (mask & 4) != 0 ? false : isAutoListener);
    }
}

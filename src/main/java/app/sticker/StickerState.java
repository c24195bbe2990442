/*
 * Six constants, with a Kotlin EnumEntries list built from values().
 */
package app.sticker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StickerState {
    APPLIED,
    APPLY,
    ADD,
    DOWNLOADING,
    DELETE,
    UNLOCK;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

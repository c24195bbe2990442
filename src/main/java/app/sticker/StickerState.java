package app.sticker;

import kotlinenums.EnumEntries;
import kotlinenums.EnumEntriesFactory;

/**
 * States a sticker's action button can show.
 */
public enum StickerState {
    APPLIED,
    APPLY,
    ADD,
    DOWNLOADING,
    DELETE,
    UNLOCK;

    /**
     * Built once from values(), in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesFactory.enumEntries(values());
}

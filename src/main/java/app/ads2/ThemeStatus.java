package app.ads2;

import kotlinenum.EnumEntries;
import kotlinenum.EnumEntriesFactory;

/**
 * entries keeps declaration order, so reordering constants changes their ordinals.
 */
public enum ThemeStatus {
    APPLY,
    APPLIED,
    DOWNLOAD,
    DOWNLOADING,
    DELETE;

    private static final EnumEntries<ThemeStatus> entries = EnumEntriesFactory.create(values());
}

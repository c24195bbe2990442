package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Three load phases, SUCCESS, FAILED and START, with their entries built once from values().
 */
public enum LoadStatus {
    SUCCESS,
    FAILED,
    START;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

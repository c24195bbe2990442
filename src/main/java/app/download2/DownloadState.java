/*
 * Five download states, and stateList holds the Kotlin enum entries of values() in declaration
 * order.
 */
package app.download2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadState {
    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING,
    DELETE;
    
    private static final EnumEntries stateList = EnumEntriesKt.enumEntries(values());
}

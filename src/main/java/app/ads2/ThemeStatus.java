/*
 * Five status values, APPLY through DELETE, with entries built once from values() for Kotlin
 * callers.
 */
package app.ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeStatus {
    APPLY,
    APPLIED,
    DOWNLOAD,
    DOWNLOADING,
    DELETE;

    private static final EnumEntries<ThemeStatus> entries = EnumEntriesKt.enumEntries(values());
}

/*
 * Enumerates apply-flow states, from unlock through applying to applied or fail.
 */
package app.unlock.state;

import kotlin.enums.EnumEntriesKt;
public enum ApplyState {
    UNLOCK,
    APPLY,
    APPLYING,
    APPLIED,
    FAIL;

    private static final kotlin.enums.EnumEntries stateLookup = EnumEntriesKt.enumEntries(values());
}

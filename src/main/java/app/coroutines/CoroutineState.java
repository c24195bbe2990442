/*
 * Three coroutine states, where COROUTINE_SUSPENDED is the marker that
 * CoroutineIntrinsics.coroutineSuspended() returns.
 */
package app.coroutines;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries<CoroutineState> entries = EnumEntriesKt.enumEntries(values());
}

package app.coroutines;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * COROUTINE_SUSPENDED is the marker that coroutineSuspended() returns.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries<CoroutineState> entries = EnumEntriesFactory.create(values());
}

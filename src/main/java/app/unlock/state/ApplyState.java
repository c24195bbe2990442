package app.unlock.state;

import sr.b_2;

/**
 * Reordering these constants changes their ordinals and values() order.
 */
public enum ApplyState {
    UNLOCK,
    APPLY,
    APPLYING,
    APPLIED,
    FAIL;

    private static final sr.a_2 stateLookup = b_2.a(values());
}

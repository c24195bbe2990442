/*
 * Constants for the stages of a purchase flow, in declaration order. getEntries returns them as a
 * Kotlin EnumEntries list that is built once from values().
 */
package com.bralerix.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SkuBuyProcess {
    SKU_BUY_INITIAL,
    SKU_BUY_START,
    SKU_BUY_SUCCESS,
    SKU_BUY_CANCEL,
    SKU_BUY_ALREADY_OWNED,
    SKU_BUY_FAIL,
    SKU_BUY_COMPLETE;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}

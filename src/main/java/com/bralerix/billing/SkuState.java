/*
 * States a product's purchase can be in, ordered from not bought to bought and acknowledged.
 * getEntries returns the four constants as an EnumEntries list built once from values().
 */
package com.bralerix.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SkuState {

    /**
     * 未购买
     */
    SKU_STATE_UN_PURCHASED,

    /**
     * 请求支持中
     */
    SKU_STATE_PENDING,

    /**
     * 已经购买了，但还没确认
     */
    SKU_STATE_PURCHASED,

    /**
     * 已经购买了，且已经确认
     */
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

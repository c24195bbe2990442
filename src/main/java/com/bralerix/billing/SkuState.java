package com.bralerix.billing;

import sr.a_2;
import sr.b_2;

/**
 * One SKU's state, ordered from not bought to bought and acknowledged.
 */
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

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    private static final a_2 $ENTRIES = b_2.a(values());
}

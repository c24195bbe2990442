package com.bralerix.billing;

import sr.a_2;
import sr.b_2;

public enum SkuBuyProcess {
    SKU_BUY_INITIAL,
    SKU_BUY_START,
    SKU_BUY_SUCCESS,
    SKU_BUY_CANCEL,
    SKU_BUY_ALREADY_OWNED,
    SKU_BUY_FAIL,
    SKU_BUY_COMPLETE;

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

}

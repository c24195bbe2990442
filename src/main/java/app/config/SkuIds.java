/*
 * Holds a fixed list of two subscription product ids, returned by getSkus.
 */
package app.config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SkuIds {

    public static final List<String> skus = CollectionsKt.listOf(new String[]{"weekly_0.99", "monthly_2.99"});

    public static final List<String> getSkus() {
        return skus;
    }
}

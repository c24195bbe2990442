/*
 * Item wrapping one untyped object, fixed at construction and returned unchanged by getAdItem.
 */
package com.bralerix.model;

public final class NativeAdItem implements Item {

    private final Object adItem;

    public NativeAdItem(Object adItem) {
        this.adItem = adItem;
    }

    public final Object getAdItem() {
        return this.adItem;
    }
}

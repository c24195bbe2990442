/*
 * Stateless singleton Item, distinguished from other items only by its type.
 */
package com.bralerix.model;

public final class HomeNativeAdItem implements Item {

    public static final HomeNativeAdItem INSTANCE = new HomeNativeAdItem();

    private HomeNativeAdItem() {
    }
}

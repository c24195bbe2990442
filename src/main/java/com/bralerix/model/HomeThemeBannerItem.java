/*
 * Singleton Item with no state; callers compare against INSTANCE or instanceof.
 */
package com.bralerix.model;

public final class HomeThemeBannerItem implements Item {

    public static final HomeThemeBannerItem INSTANCE = new HomeThemeBannerItem();

    private HomeThemeBannerItem() {
    }

}

/*
 * Singleton Item without state; the private constructor limits it to INSTANCE.
 */
package com.bralerix.model;

public final class WallpaperRecommendItem implements Item {

    public static final WallpaperRecommendItem INSTANCE = new WallpaperRecommendItem();

    private WallpaperRecommendItem() {
    }
}

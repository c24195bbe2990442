/*
 * Stateless singleton Item serving only as a distinct row type.
 */
package com.bralerix.model;

public final class WallpaperTitleItem implements Item {

    public static final WallpaperTitleItem INSTANCE = new WallpaperTitleItem();

    private WallpaperTitleItem() {
    }

}

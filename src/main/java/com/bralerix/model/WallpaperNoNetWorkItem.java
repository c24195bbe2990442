/*
 * Stateless singleton Item; only its type distinguishes it from other items.
 */
package com.bralerix.model;

public final class WallpaperNoNetWorkItem implements Item {

    public static final WallpaperNoNetWorkItem INSTANCE = new WallpaperNoNetWorkItem();

    private WallpaperNoNetWorkItem() {
    }

}

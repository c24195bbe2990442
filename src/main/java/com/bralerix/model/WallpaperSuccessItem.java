/*
 * Stateless singleton Item whose meaning lies entirely in its type.
 */
package com.bralerix.model;

public final class WallpaperSuccessItem implements Item {

    public static final WallpaperSuccessItem INSTANCE = new WallpaperSuccessItem();

    private WallpaperSuccessItem() {
    }

}

/*
 * Singleton marker Item holding no data; compare via INSTANCE or instanceof.
 */
package com.bralerix.model;

public final class WallpaperTitle implements Item {

    public static final WallpaperTitle INSTANCE = new WallpaperTitle();

    private WallpaperTitle() {
    }
}

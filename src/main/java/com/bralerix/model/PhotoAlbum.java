/*
 * Singleton marker Item carrying no data beyond its own type.
 */
package com.bralerix.model;

public final class PhotoAlbum implements Item {

    public static final PhotoAlbum INSTANCE = new PhotoAlbum();

    private PhotoAlbum() {
    }

}

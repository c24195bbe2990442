/*
 * Stateless singleton Item, identified purely by its class and INSTANCE.
 */
package com.bralerix.model;

public final class PhotoCamera implements Item {

    public static final PhotoCamera INSTANCE = new PhotoCamera();

    private PhotoCamera() {
    }


}

/*
 * Stateless singleton Item used purely as a type marker.
 */
package com.bralerix.model;

public final class ThemeTitleItem implements Item {

    public static final ThemeTitleItem INSTANCE = new ThemeTitleItem();

    private ThemeTitleItem() {
    }
}

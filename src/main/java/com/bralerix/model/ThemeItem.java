/*
 * Singleton Item with no fields; its type is the only information.
 */
package com.bralerix.model;

public final class ThemeItem implements Item {

    public static final ThemeItem INSTANCE = new ThemeItem();

    private ThemeItem() {
    }
}

/*
 * Stateless singleton Item; its identity alone marks the row type.
 */
package com.bralerix.model;

public final class AdPlaceholderItem implements Item {

    public static final AdPlaceholderItem INSTANCE = new AdPlaceholderItem();

    private AdPlaceholderItem() {
    }
}

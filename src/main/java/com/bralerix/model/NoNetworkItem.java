/*
 * Stateless singleton Item; the private constructor allows only INSTANCE to exist.
 */
package com.bralerix.model;

public final class NoNetworkItem implements Item {

    public static final NoNetworkItem INSTANCE = new NoNetworkItem();

    private NoNetworkItem() {
    }
}

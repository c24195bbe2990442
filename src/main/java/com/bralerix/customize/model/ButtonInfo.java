package com.bralerix.customize.model;

/**
 * Look of the keys of a DIY theme: flat keys have no key background, the others draw one with the
 * given border opacity and corner radius.
 */
public class ButtonInfo {
    public final boolean flat;
    public final int borderOpacity;
    public final float cornerRadiusDp;

    public ButtonInfo(boolean flat, int borderOpacity, float cornerRadiusDp) {
        this.flat = flat;
        this.borderOpacity = borderOpacity;
        this.cornerRadiusDp = cornerRadiusDp;
    }

    /** The default rounded key with a semi-opaque border. */
    public static ButtonInfo getNormalStyle() {
        return new ButtonInfo(false, 0x80, 6f);
    }

    /** Flat keys: no background and no border. */
    public static ButtonInfo getFlat() {
        return new ButtonInfo(true, 0, 0f);
    }

    /** Plain square keys with a light border. */
    public static ButtonInfo getNormal() {
        return new ButtonInfo(false, 0x30, 2f);
    }
}

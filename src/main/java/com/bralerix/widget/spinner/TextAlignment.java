/*
 * Maps a stored number to an alignment, 0 START, 1 END and 2 CENTER; fromGravityValue scans the
 * three values and returns CENTER for any other number, such as 7.
 */
package com.bralerix.widget.spinner;

enum TextAlignment {
    START(0),
    END(1),
    CENTER(2);

    private final int gravityValue;

    TextAlignment(int value) {
        this.gravityValue = value;
    }

    static TextAlignment fromGravityValue(final int gravityValue) {
        for (final TextAlignment current : TextAlignment.values()) {
            if (current.gravityValue == gravityValue) {
                return current;
            }
        }
        return CENTER;
    }
}

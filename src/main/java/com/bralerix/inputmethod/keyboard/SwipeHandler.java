package com.bralerix.inputmethod.keyboard;

/**
 * The direction of the arrow key held down (KeyRepeatPresenter sets it when the arrow starts
 * repeating); the touch presenter clears it when the finger comes up.
 */
public class SwipeHandler {
    public enum Direction {
        top, bottom, left, right
    }

    private Direction direction;

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /** The held arrow's direction, or null when none is held. */
    public Direction getDirection() {
        return direction;
    }
}

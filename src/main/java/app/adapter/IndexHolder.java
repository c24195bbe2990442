/*
 * Immutable wrapper around a single int that is set once in the constructor and read back through
 * getValue.
 */
package app.adapter;

public final class IndexHolder {
    private int value;

    public IndexHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

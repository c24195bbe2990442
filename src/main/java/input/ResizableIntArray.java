package input;

import java.util.Arrays;

/** A list of ints on one array that grows as values are added, for a stroke's times and coordinates. */
public final class ResizableIntArray {
    private int[] values;
    private int length;

    public ResizableIntArray(int capacity) {
        values = new int[capacity];
    }

    public int get(int index) {
        if (index >= length) {
            throw new ArrayIndexOutOfBoundsException("index " + index + " of " + length);
        }
        return values[index];
    }

    public void add(int value) {
        if (length == values.length) {
            values = Arrays.copyOf(values, Math.max(length * 2, 8));
        }
        values[length++] = value;
    }

    public int getLength() {
        return length;
    }

    /** Cuts the list to the given length, or extends it with zeros. */
    public void setLength(int newLength) {
        if (newLength > values.length) {
            values = Arrays.copyOf(values, newLength);
        }
        if (newLength > length) {
            Arrays.fill(values, length, newLength, 0);
        }
        length = newLength;
    }
}

/*
 * Keeps a shared, append-only table that gives each registered name one bit of a long, and wraps
 * such bit values as flags. registerName returns the existing bit for a known name and otherwise
 * gives the new name the bit for its table position. A flag's hash depends only on its lowest set
 * bit, and equality needs identical bits and a matching hash.
 */
package material;

import com.badlogic.gdx.utils.Array;

public abstract class Flag implements Comparable {
    public final long bits;
    private final int index;
    private static final Array nameTable = new Array();

    /**
     * Steps i up from -1 until the bit at i is set, so 0b100 stops at 2 and returns the third
     * registered name. Zero leaves i at -1, and a bit with no registered name is past the table;
     * both give null.
     */
    public static final String nameOf(long bitset) {
        int i = -1;
        // Find the index of the lowest set bit
        while ((bitset != 0) && (i < Long.SIZE - 1) && ((bitset >> ++i & 1) == 0)) {
        }
        return i < 0 || i >= nameTable.size ? null : (String) nameTable.get(i);
    }

    public static final long bitOf(String name) {
        for (int i = 0; i < nameTable.size; i++) {
            if (nameTable.get(i).toString().compareTo(name) == 0) {
                return ((long) 1) << i;
            }
        }
        return 0;
    }

    protected static final long registerName(String name) {
        long c = bitOf(name);
        if (c != 0) {
            return c;
        }
        nameTable.add(name);
        return ((long) 1) << (nameTable.size - 1);
    }

    protected Flag(long fn) {
        bits = fn;
        // For a value with several bits set this keeps only the lowest one, which hashCode and
        // sameAs then use.
        index = Long.numberOfTrailingZeros(fn);
    }

    protected boolean sameAs(Flag f) {
        return f.hashCode() == hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof Flag)) {
            return false;
        } else {
            Flag f= (Flag)o;
            return (bits == f.bits) && sameAs(f);
        }
    }


    @Override
    public int hashCode() {
        return index * 7489;
    }

    @Override
    public String toString() {
        return nameOf(bits);
    }
}

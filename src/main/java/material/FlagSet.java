/*
 * Keeps flags sorted by the numeric value of their bits, together with the OR of all their bits as
 * a mask. add replaces a flag whose bits exactly equal an existing one; otherwise it appends the
 * flag, merges its bits into the mask and re-sorts, so items is sorted after every add.
 * Comparison, equality and hashing sort first when needed, then check the masks and then the items
 * in order.
 */
package material;

import java.util.Comparator;
import java.util.Iterator;

import com.badlogic.gdx.utils.Array;

public class FlagSet implements Iterable, Comparator, Comparable {

    protected final Array items = new Array();
    /**
     * Cleared by add when a flag is appended; sortIfNeeded sorts with this set as the comparator
     * and sets it again.
     */
    protected boolean sorted = true;

    protected long flags = 0;

    private final void addFlags(long bits) {
        flags = flags | bits;
    }

    public FlagSet() {
    }

    public int computeHash() {
        sortIfNeeded();
        int n = items.size;
        long hashInput = flags + 71;
        // Each item adds the mask times its hash times a multiplier that runs 7, 49, 343 and is
        // kept to 16 bits; the 64-bit sum is then folded by XORing its two halves.
        for (int i = 0, hash = 1; i < n; i++) {
            long z = flags * ((Flag) items.get(i)).hashCode();
            hash = hash * 7 & 0xFFFF;
            hashInput = hashInput + (z * hash);
        }
        return (int) (hashInput >> 32 ^ hashInput);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByFlags((Flag) a, (Flag) b);
    }

    @Override
    public int compareTo(Object o) {
        return compareSets((FlagSet) o);
    }

    public final int compareByFlags(Flag a, Flag b) {
        return Long.compare(a.bits, b.bits);
    }

    public int compareSets(FlagSet fs) {
        if (fs == this) {
            return 0;
        }
        if (flags != fs.flags) {
            // Masks compare as signed longs, so a mask with bit 63 set sorts below every mask
            // without it.
            return flags >= fs.flags ? 1 : -1;
        } else {
            sortIfNeeded();
            fs.sortIfNeeded();
            for (int i = 0; i < items.size; i++) {
                int c = ((Flag) items.get(i)).compareTo(fs.items.get(i));
                if (c != 0) {
                    // Reduces the flag's compareTo result to -1 or 1.
                    return c < 0 ? -1 : (c > 0 ? 1 : 0);
                }
            }
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FlagSet)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        return matches((FlagSet) o, true);
    }

    public final boolean hasFlags(long flags) {
        // A zero argument is never contained; otherwise every requested bit must be present in the
        // mask.
        return (flags != 0) && ((this.flags & flags) == flags);
    }

    protected int indexOfFlag(long bits) {
        // The mask test skips the scan when a bit is missing; a match then needs exactly equal
        // bits, not just overlap.
        if (hasFlags(bits)) {
            for (int i = 0; i < items.size; i++) {
                Flag fl = (Flag) items.get(i);
                if (fl.bits == bits) {
                    return i;
                }

            }
        }
        return -1;
    }

    @Override
    public int hashCode() {
        return computeHash();
    }

    public final boolean matches(FlagSet fs, boolean compareContents) {
        if (fs == this) {
            return true;
        }

        if ((fs == null) || (flags != fs.flags)) {
            return false;
        }

        // With compareContents false only the two masks are compared.
        if (!compareContents) {
            return true;
        }

        if (items.size != fs.items.size) {
            return false;
        }

        sortIfNeeded();
        fs.sortIfNeeded();

        for (int i = 0; i < items.size; i++) {
            Flag a = (Flag) items.get(i);
            Flag b = (Flag) fs.items.get(i);
            // sameAs compares hashes, so two flags match here when their lowest set bits agree.
            if (!a.sameAs(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }

    public final void add(Flag flag) {
        int pos = indexOfFlag(flag.bits);
        if (pos < 0) {
            addFlags(flag.bits);
            items.add(flag);
            sorted = false;
        } else {
            items.set(pos, flag);
        }
        sortIfNeeded();
    }

    public final void sortIfNeeded() {
        if (!sorted) {
            items.sort(this);
            sorted = true;
        }
    }
}

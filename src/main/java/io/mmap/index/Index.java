package io.mmap.index;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The index kept beside the model file: a little-endian int entry count, then the entries one
 * after another. Each entry is an int section index and an int type; type 1 (linear) goes on with
 * a float scale, a float offset, an int length and that many bytes; type 2 (lookup) with an int
 * value count, that many floats, an int length and that many index bytes.
 */
public final class Index {

    private final ByteBuffer buffer;
    private final List<Integer> starts;

    private Index(ByteBuffer buffer, List<Integer> starts) {
        this.buffer = buffer;
        this.starts = starts;
    }

    public static Index parse(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(0);
        int count = b.getInt();
        List<Integer> starts = new ArrayList<>(Math.max(0, count));
        for (int i = 0; i < count; i++) {
            starts.add(b.position());
            b.getInt();
            int type = b.getInt();
            if (type == Entry.TYPE_LINEAR) {
                b.position(b.position() + 8);
            } else if (type == Entry.TYPE_LOOKUP) {
                int values = b.getInt();
                b.position(b.position() + 4 * values);
            } else {
                throw new RuntimeException("unknown data type " + type);
            }
            int length = b.getInt();
            b.position(b.position() + length);
        }
        return new Index(b, starts);
    }

    public int size() {
        return starts.size();
    }

    /** Points the entry at the i-th record, so that one entry can be reused. */
    public void fill(Entry entry, int i) {
        entry.set(buffer, starts.get(i));
    }

    public Entry get(int i) {
        Entry entry = new Entry();
        fill(entry, i);
        return entry;
    }
}

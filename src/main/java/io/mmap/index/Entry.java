package io.mmap.index;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One record of the {@link Index}: which section it fills, how, and its data. */
public final class Entry {

    public static final int TYPE_LINEAR = 1;
    public static final int TYPE_LOOKUP = 2;

    private ByteBuffer buffer;
    private int start;

    void set(ByteBuffer buffer, int start) {
        this.buffer = buffer;
        this.start = start;
    }

    private ByteBuffer view() {
        ByteBuffer b = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(start);
        return b;
    }

    public long getSectionIndex() {
        return view().getInt() & 0xFFFFFFFFL;
    }

    public int getType() {
        return view().getInt(start + 4);
    }

    public void readInto(LinearData data) {
        ByteBuffer b = view();
        b.position(start + 8);
        float scale = b.getFloat();
        float offset = b.getFloat();
        data.set(scale, offset, bytes(b));
    }

    public void readInto(LookupData data) {
        ByteBuffer b = view();
        b.position(start + 8);
        int count = b.getInt();
        ByteBuffer values = b.slice().order(ByteOrder.LITTLE_ENDIAN);
        values.limit(4 * count);
        b.position(b.position() + 4 * count);
        data.set(values, bytes(b));
    }

    private static ByteBuffer bytes(ByteBuffer b) {
        int length = b.getInt();
        ByteBuffer data = b.slice().order(ByteOrder.LITTLE_ENDIAN);
        data.limit(length);
        return data;
    }
}

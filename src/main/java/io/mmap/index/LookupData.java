package io.mmap.index;

import java.nio.ByteBuffer;

/** Up to 256 float values and the bytes that pick one of them each. */
public final class LookupData {
    private ByteBuffer values;
    private ByteBuffer indices;

    void set(ByteBuffer values, ByteBuffer indices) {
        this.values = values;
        this.indices = indices;
    }

    public ByteBuffer getValues() {
        return values;
    }

    public ByteBuffer getIndices() {
        return indices;
    }
}

package io.mmap.index;

import java.nio.ByteBuffer;

/** Bytes that decode as v * scale + offset (0 stays 0). */
public final class LinearData {
    private float scale;
    private float offset;
    private ByteBuffer data;

    void set(float scale, float offset, ByteBuffer data) {
        this.scale = scale;
        this.offset = offset;
        this.data = data;
    }

    public float getScale() {
        return scale;
    }

    public float getOffset() {
        return offset;
    }

    public ByteBuffer getData() {
        return data;
    }
}

package io.mmap.model;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The mapped model file: a little-endian int section count, then per section its byte offset and
 * byte length in the file. Each section is the region the loader writes decoded floats into.
 */
public final class Model {

    private final Section[] sections;

    private Model(Section[] sections) {
        this.sections = sections;
    }

    public static Model parse(ByteBuffer buffer) {
        ByteBuffer b = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(0);
        int count = b.getInt();
        if (count < 0 || 4 + 8L * count > b.limit()) {
            throw new RuntimeException("bad section count " + count);
        }
        Section[] sections = new Section[count];
        for (int i = 0; i < count; i++) {
            int offset = b.getInt();
            int length = b.getInt();
            if (offset < 0 || length < 0 || (long) offset + length > buffer.limit()) {
                throw new RuntimeException("section " + i + " out of the file");
            }
            ByteBuffer region = buffer.duplicate();
            region.position(offset);
            region.limit(offset + length);
            sections[i] = new Section(region.slice().order(ByteOrder.LITTLE_ENDIAN));
        }
        return new Model(sections);
    }

    public int size() {
        return sections.length;
    }

    public Section getSection(int index) {
        return sections[index];
    }

    /** One region of the file. */
    public static final class Section {
        private final ByteBuffer buffer;

        Section(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        /** The region as a buffer at its start; each call starts a fresh view of it. */
        public ByteBuffer getBuffer() {
            return buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        }
    }
}

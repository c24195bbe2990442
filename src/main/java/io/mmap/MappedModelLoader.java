/*
 * Unpacks a gzip stream made of an eight-byte little-endian header, a body and an index. The body
 * is written to the cache file and the index bytes are kept in memory. The file is then mapped
 * read-write and parsed into a Model. Each Index entry's packed bytes are decoded to floats
 * written into the buffer of the model section it names. Decoding runs on the calling thread or on
 * a fixed pool, depending on threadCount, and both Renderer subclasses share the same two decode
 * routines.
 */
package io.mmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import app.util2.ThreadPools;
import io.mmap.index.Entry;
import io.mmap.index.Index;
import io.mmap.index.LinearData;
import io.mmap.index.LookupData;
import io.mmap.model.Model;

/**
 * Unpacks a gzipped model into a file and decodes its data sections in place.
 */
public class MappedModelLoader {

    /**
     * Throws IOException when the path is a directory, the header is short, or the body or index
     * length differs from the header. A threadCount above 1 selects parallel decoding. The
     * opener's stream must hold gzip data.
     */
    public static void loadModel(StreamOpener opener, File cacheFile, int threadCount)
            throws IOException {

        // The target path must not be a directory
        if (cacheFile.exists() && !cacheFile.isFile()) {
            throw new IOException(cacheFile.getPath() + " exists as dir?");
        }

        InputStream in = null;
        FileOutputStream out = null;
        byte[] echoContent;

        try {
            in = opener.open();
            in = new GZIPInputStream(in);
            byte[] headerBuf = new byte[8];
            // Reads repeat until the whole header is filled. A stream that ends before eight
            // bytes is reported as too short.
            int headerRead = 0;
            int n;
            while (headerRead < headerBuf.length
                    && (n = in.read(headerBuf, headerRead, headerBuf.length - headerRead)) > 0) {
                headerRead += n;
            }
            if (headerRead != headerBuf.length) {
                throw new IOException("file content too short");
            }

            // The first int is the body length and the second is the index length; for example,
            // header bytes 10 00 00 00 04 00 00 00 give 16 and 4.
            ByteBuffer headerBb = ByteBuffer.wrap(headerBuf).order(ByteOrder.LITTLE_ENDIAN);
            int liteContentLength = headerBb.getInt();
            int echoContentLength = headerBb.getInt();

            // The output file is opened only after the header checks pass, so a short header
            // leaves an existing cache file untouched.
            out = new FileOutputStream(cacheFile);
            // The limit stops the copy exactly at the body length, which leaves the stream at the
            // index bytes; a shorter result means the stream ended early. A negative length copies
            // the whole stream and then fails this check.
            if (IoUtils.copy(in, out, liteContentLength) != liteContentLength) {
                throw new IOException("lite content corrupted");
            }

            // Everything after the body counts as index, so trailing extra bytes also fail the
            // length check.
            echoContent = IoUtils.readAll(in);
            if (echoContent.length != echoContentLength) {
                throw new IOException("echo content corrupted");
            }
        } finally {
            // Closing the gzip stream also closes the opener's stream beneath it.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }

        // Map the file
        RandomAccessFile raf = new RandomAccessFile(cacheFile, "rw");
        try {
            // A body under eight bytes fails here with a RuntimeException rather than an
            // IOException.
            if (raf.length() < 8) {
                throw new RuntimeException("data length too short");
            }
            FileChannel fc = raf.getChannel();
            // The file is opened and mapped only after out is closed, so the mapping covers the
            // full body. The mode is read-write because decoding writes floats into the sections.
            MappedByteBuffer mb = fc.map(FileChannel.MapMode.READ_WRITE, 0,
                    raf.length());
            // Model.parse reads the mapping in little-endian order, like the header.
            mb.order(ByteOrder.LITTLE_ENDIAN);
            Model model = Model.parse(mb);
            Index index = Index.parse(ByteBuffer.wrap(echoContent).order(ByteOrder.LITTLE_ENDIAN));
            renderAll(model, index, threadCount);
            // This line is reached only when decoding succeeds, and its return value is ignored;
            // if renderAll throws, only the file is closed.
            IoUtils.unmap(fc, mb);
        } finally {
            IoUtils.closeQuietly(raf);
        }
    }

    private static void renderAll(Model model, Index index, int threadCount) {
        Renderer renderer =
                threadCount > 1 ? new ParallelRenderer(threadCount) : new SerialRenderer();
        renderer.render(model, index);
    }

    /**
     * loadModel calls open once and closes the returned stream itself.
     */
    public interface StreamOpener {
        public InputStream open();
    }

    /**
     * Both decoders consume their input buffers and write with relative putFloat, so the output
     * fills from its current position and advances it.
     */
    abstract static class Renderer {

        abstract void render(Model model, Index index);

        /**
         * First every float in the values buffer is loaded into the table in order, then each
         * index byte selects one. Values [0.5, 2.0] with index bytes 01 00 01 write 2.0, 0.5, 2.0.
         * A null table gets a fresh 256-slot one.
         */
        void renderLookup(LookupData lookupData, ByteBuffer output, float[] floatTable) {
            if (floatTable == null) {
                floatTable = new float[256];
            }
            ByteBuffer lookupTable = lookupData.getValues();
            for (int i = 0; lookupTable.position() < lookupTable.limit(); i++) {
                floatTable[i] = lookupTable.getFloat();
            }
            ByteBuffer indexData = lookupData.getIndices();
            while (indexData.position() < indexData.limit()) {
                // Masking with 0xFF reads each byte as unsigned, so byte -1 picks slot 255.
                output.putFloat(floatTable[indexData.get() & 0xFF]);
            }
        }

        void renderLinear(LinearData linearData, ByteBuffer output) {
            float offset = linearData.getOffset();
            float scale = linearData.getScale();
            ByteBuffer indexData = linearData.getData();
            while (indexData.position() < indexData.limit()) {
                int v = indexData.get() & 0xFF;
                // Preserve 0 values.
                if (v == 0) {
                    output.putFloat(0f);
                } else {
                    // Scale 0.5 and offset -1 map byte 4 to 1.0, while byte 0 stays 0.0 rather
                    // than -1.0.
                    output.putFloat(v * scale + offset);
                }
            }
        }
    }

    /**
     * Reuses one Entry, one LookupData, one LinearData and one table for every entry, filled in
     * place, and decodes entries in index order on the calling thread.
     */
    static class SerialRenderer extends Renderer {
        @Override
        void render(Model model, Index index) {
            Entry indexEntry = new Entry();
            LookupData lookupData = new LookupData();
            LinearData linearData = new LinearData();
            float[] floatTable = new float[256];

            for (int i = 0; i < index.size(); i++) {
                index.fill(indexEntry, i);
                // The section index is narrowed to int before the lookup.
                ByteBuffer output = model.getSection((int) indexEntry.getSectionIndex()).getBuffer();

                // Type 2 is lookup table data, type 1 is linear data
                switch (indexEntry.getType()) {
                    case 2:
                        indexEntry.readInto(lookupData);
                        renderLookup(lookupData, output, floatTable);
                        break;
                    case 1:
                        indexEntry.readInto(linearData);
                        renderLinear(linearData, output);
                        break;
                    default:
                        // An unknown type stops the loop, but entries before it have already been
                        // decoded.
                        throw new RuntimeException("unknown data type " + indexEntry.getType());
                }
            }
        }
    }

    /**
     * Submits one task per entry to a fixed pool and waits up to two minutes for all of them.
     */
    static class ParallelRenderer extends Renderer {
        private final int threadCount;

        public ParallelRenderer(int threadCount) {
            this.threadCount = threadCount;
        }

        @Override
        void render(final Model model, final Index index) {

            ExecutorService exec = ThreadPools.createFixedPool(threadCount);
            List<Future<?>> futures = new ArrayList<Future<?>>();

            // Each pool thread gets its own scratch objects on its first get, so concurrent tasks
            // never share LookupData, LinearData or a table.
            final ThreadLocal<ThreadState> threadStates =
                    new ThreadLocal<ThreadState>() {
                        @Override
                        protected ThreadState initialValue() {
                            return new ThreadState();
                        }
                    };

            for (int i = 0; i < index.size(); i++) {
                // Each task keeps the Entry from index.get(i) and runs after the loop has moved
                // on, so it does not use one Entry filled in place as SerialRenderer does.
                final Entry entry = index.get(i);
                final ByteBuffer buffer = model.getSection((int) entry.getSectionIndex()).getBuffer();

                // Type 1 is linear data, type 2 is lookup table data
                switch (entry.getType()) {
                    case 1:
                        futures.add(exec.submit(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        final ThreadState threadState = threadStates.get();
                                        entry.readInto(threadState.linearData);
                                        renderLinear(threadState.linearData, buffer);
                                    }
                                }));
                        break;

                    case 2:
                        futures.add(exec.submit(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        final ThreadState threadState = threadStates.get();
                                        entry.readInto(threadState.lookupData);
                                        renderLookup(threadState.lookupData, buffer, threadState.floatTable);
                                    }
                                }));
                        break;

                    default:
                        // shutdownNow drops queued tasks and interrupts running ones before
                        // throwing, though tasks already running may still write.
                        exec.shutdownNow();
                        throw new RuntimeException("unknown data type " + entry.getType());
                }
            }

            // shutdown lets queued tasks finish, and awaitTermination bounds the total wait for
            // all of them.
            exec.shutdown();
            try {
                if (!exec.awaitTermination(2, TimeUnit.MINUTES)) {
                    exec.shutdownNow();
                    throw new RuntimeException("render timed out");
                }
                for (Future<?> future : futures) {
                    // get rethrows the first task failure in submission order, wrapped with its
                    // cause as render failed.
                    future.get();
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting becomes a RuntimeException.
                throw new RuntimeException("interrupted");
            } catch (ExecutionException e) {
                throw new RuntimeException("render failed", e.getCause());
            }
        }

        private static class ThreadState {
            public final LookupData lookupData = new LookupData();
            public final LinearData linearData = new LinearData();
            /**
             * 256 slots cover every value an unsigned index byte can select.
             */
            public final float[] floatTable = new float[256];
        }
    }

    /**
     * open returns the same stream each time, and loadModel closes it, so one source serves one
     * load.
     */
    public static class InputStreamSource implements StreamOpener {
        private final InputStream in;

        public InputStreamSource(InputStream in) {
            this.in = in;
        }

        @Override
        public InputStream open() {
            return in;
        }
    }
}

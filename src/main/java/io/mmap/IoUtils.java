/*
 * Stateless stream, reflection and mapping helpers. readAll builds on copy and closeQuietly, and
 * unmap finds the channel's unmap method through findMethod and invokes it reflectively.
 */
package io.mmap;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Stream, reflection and memory-mapping helpers used by {@link MappedModelLoader}.
 */
public class IoUtils {
    /**
     * Null targets are skipped and an IOException from close is discarded; other exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public static int copy(InputStream src, OutputStream dst) throws IOException {
        return copy(src, dst, -1);
    }

    /**
     * A negative limit copies until end of stream. Otherwise each read asks only for the bytes
     * still allowed, so the total never passes limit: for limit 5000 the reads request 4096 and
     * then 904 bytes. A limit of 0 returns 0 without reading.
     */
    public static int copy(InputStream src, OutputStream dst, int limit) throws IOException {
        byte[] buffer = new byte[4096];
        int ret = 0;

        while (true) {
            if (limit >= 0 && limit <= ret) {
                break;
            }

            int n;
            if (limit < 0) {
                n = src.read(buffer);
            } else {
                n = src.read(buffer, 0, Math.min(limit - ret, buffer.length));
            }

            if (n < 0) {
                break;
            }
            if (n > 0) {
                dst.write(buffer, 0, n);
                ret += n;
            }
        }
        return ret;
    }

    /**
     * Returns the first method with that name and parameter types declared at any access level on
     * clazz or a superclass below Object, or null when there is none. Methods declared only on
     * interfaces or on Object are not found.
     */
    public static Method findMethod(Class<?> clazz, String method, Class<?>... args) {
        Method rt = null;
        while (clazz != null && clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(method, args);
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return rt;
    }

    public static byte[] readAll(InputStream input) throws IOException {
        // Only the in-memory output is closed; the caller still owns input.
        ByteArrayOutputStream fout = new ByteArrayOutputStream();
        try {
            copy(input, fout);
            return fout.toByteArray();
        } finally {
            closeQuietly(fout);
        }
    }

    /**
     * Returns true only when the reflective call completes. If no such method exists or the call
     * throws, it returns false and the buffer stays mapped.
     */
    public static boolean unmap(FileChannel channel, MappedByteBuffer buffer) {
        Method unmap = findMethod(channel.getClass(), "unmap", MappedByteBuffer.class);
        if (unmap != null) {
            unmap.setAccessible(true);
            try {
                unmap.invoke(channel, buffer);
                return true;
            } catch (Throwable ignored) {
                // swallow
            }
        }
        return false;
    }
}

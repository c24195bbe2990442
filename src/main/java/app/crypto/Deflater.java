/*
 * Compresses a byte array with DeflaterOutputStream into zlib-format bytes, returning null for
 * null input or a failed write.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import io.mmap.IoUtils;
import java.util.zip.DeflaterOutputStream;

public class Deflater {
    public static byte[] deflate(byte[] original) {
        if (original == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStream deflateStream = new DeflaterOutputStream(bos);
        try {
            deflateStream.write(original);
        } catch (Exception e) {
            return null;
        } finally {
            // Closing the deflate stream finishes compression and writes the trailer, so it must
            // happen before the buffer is read.
            IoUtils.closeQuietly(deflateStream);
        }
        try {
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(bos);
        }
    }
}

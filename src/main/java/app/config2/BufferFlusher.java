/*
 * Takes everything written into a shared byte buffer, compresses it, and wraps it through
 * AgentUtils.encryptBytes. The result, prefixed with its length, goes to CacheFileManager for
 * asynchronous saving under a name derived from serializeType. flush is synchronized on the class,
 * so swapping the buffer and resetting size happen as one step.
 */
package app.config2;

import android.content.Context;

import agent.AgentConfig;
import agent.AgentUtils;
import app.crypto.Deflater;
import state.AppState;

import java.nio.ByteBuffer;

public class BufferFlusher {
    /**
     * Shared buffer of AgentConfig.BUFFER_SIZE bytes; its position marks how much has been
     * written.
     */
    private static ByteBuffer buffer = ByteBuffer.wrap(new byte[AgentConfig.BUFFER_SIZE]);
    private static int size = 0;

    public static synchronized boolean flush(Context context, String serializeType) {
        int oldPos = buffer.position();
        size = 0;
        buffer.flip();
        byte[] array = new byte[buffer.remaining()];
        buffer.get(array);
        // The buffer is replaced before any check, so its contents are dropped even when flush
        // returns false.
        buffer = ByteBuffer.wrap(new byte[AgentConfig.BUFFER_SIZE]);
        if (AgentUtils.isDebugLoggable()) {
            AgentUtils.logAgentInfo("FileHelper", "try to flush , pos:" + oldPos);
        }
        // oldPos is the write position taken before flip, so zero means nothing was written and no
        // file is scheduled.
        if (oldPos == 0) {
            return false;
        }
        byte[] deflated = Deflater.deflate(array);
        if (deflated == null) {
            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logAgentInfo("FileHelper", "compress failed");
            }
            return false;
        }
        byte[] encrypted = AgentUtils.encryptBytes(deflated);
        if (encrypted == null) {
            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logAgentInfo("FileHelper", "safetyWrap failed");
            }
            return false;
        }
        // A length that casts to a negative short is rejected.
        short len = (short) encrypted.length;
        if (len < 0) {
            return false;
        }
        // the record is a short length prefix followed by the wrapped bytes
        ByteBuffer lenBuffer = ByteBuffer.wrap(new byte[len + 2]);
        // With 300 wrapped bytes the record is 302 bytes long: 0x01 0x2C in big-endian order,
        // which is ByteBuffer's default, followed by the bytes.
        lenBuffer.putShort(len);
        lenBuffer.put(encrypted);
        byte[] data = lenBuffer.array();
        CacheFileManager.saveFileAsync(context, "_" + AppState.toHexString(serializeType), serializeType, data);
        return true;
    }
}

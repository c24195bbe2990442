package agent;

/**
 * Constants of the analytics agent: the Blowfish key size (bits) that AgentUtils.initCipher
 * generates, the marker that AgentUtils.encodeData appends to each payload, and the size of
 * BufferFlusher's record buffer.
 */
public final class AgentConfig {
    public static final int KEY_SIZE = 128;
    public static final String PAYLOAD_SUFFIX = "\r\n\n";
    public static final int BUFFER_SIZE = 16 * 1024;

    private AgentConfig() {
    }
}

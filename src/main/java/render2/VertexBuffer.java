/*
 * Copies vertex floats into a native-order direct buffer and binds a slice of it to an OpenGL ES
 * 2.0 vertex attribute.
 */
package render2;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class VertexBuffer {
    private final FloatBuffer buffer;

    public VertexBuffer(float[] vertexData) {
        this.buffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData);
    }

    public final void setAttribute(int dataOffset, int attributeLocation, int componentCount, int stride) {
        // dataOffset counts floats, not bytes. The position is reset to 0 afterwards so that each
        // call starts from the buffer's beginning.
        this.buffer.position(dataOffset);
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, (Buffer) this.buffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        this.buffer.position(0);
    }
}

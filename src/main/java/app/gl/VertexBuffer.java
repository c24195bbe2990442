/*
 * Copies vertex floats into a direct, native-order buffer that OpenGL ES 2.0 can read from client
 * memory, and binds part of it to a vertex attribute.
 */
package app.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import kotlin.jvm.internal.Intrinsics;
public final class VertexBuffer {
    private final FloatBuffer vertexBuffer;

    public VertexBuffer(float[] vertexData) {
        Intrinsics.checkNotNullParameter(vertexData, "vertexData");
        // Four bytes per float; put leaves the position at the end, so setVertexAttribute sets it
        // before each bind.
        FloatBuffer buffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData);
        this.vertexBuffer = buffer;
    }

    /**
     * offset counts floats because it positions the FloatBuffer, while stride is in bytes as GLES
     * expects; for interleaved xyz plus uv, texture coordinates use offset 3, size 2, stride 20. A
     * current GL context is needed on the calling thread.
     */
    public final void setVertexAttribute(int offset, int index, int size, int stride) {
        this.vertexBuffer.position(offset);
        GLES20.glVertexAttribPointer(index, size, GLES20.GL_FLOAT, false, stride, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(index);
    }
}

package vi;

import android.opengl.GLES20;

import gl.shader.TextureShaderProgram;
import render2.VertexBuffer;

/**
 * One textured quad spanning -1..1 on both axes, drawn as a triangle strip. Each vertex holds its
 * position (x, y) and its texture coordinates (s, t); t runs downwards as a bitmap's rows do.
 */
public final class SpriteBatch {
    private static final int POSITION_COMPONENT_COUNT = 2;
    private static final int TEXTURE_COORDINATES_COMPONENT_COUNT = 2;
    private static final int STRIDE = (POSITION_COMPONENT_COUNT + TEXTURE_COORDINATES_COMPONENT_COUNT) * 4;

    private final VertexBuffer vertexBuffer = new VertexBuffer(new float[]{
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    });

    public void bindData(TextureShaderProgram program) {
        vertexBuffer.setAttribute(0, program.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, STRIDE);
        vertexBuffer.setAttribute(POSITION_COMPONENT_COUNT, program.getTextureCoordinatesAttributeLocation(),
                TEXTURE_COORDINATES_COMPONENT_COUNT, STRIDE);
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}

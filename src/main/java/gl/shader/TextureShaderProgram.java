/*
 * Draws textured geometry. The vertex shader multiplies each a_Position by u_Matrix and passes
 * a_TextureCoordinates through, and the fragment shader samples u_TextureUnit at those
 * coordinates. The locations are looked up once, as soon as the superclass constructor has built
 * the program. Callers make the program current with use(), feed vertex data to the two attribute
 * locations and call setUniforms before drawing.
 */
package gl.shader;

import android.opengl.GLES20;

public final class TextureShaderProgram extends ShaderProgram {
    public static final Companion Companion = new Companion();
    /**
     * These initializers run after the super constructor, so getProgramId already holds the built
     * program. A GL context must be current on this thread.
     */
    private final int aPositionLocation = GLES20.glGetAttribLocation(getProgramId(), "a_Position");
    private final int aTextureCoordinatesLocation = GLES20.glGetAttribLocation(getProgramId(), "a_TextureCoordinates");
    private final int uMatrixLocation = GLES20.glGetUniformLocation(getProgramId(), "u_Matrix");
    private final int uTextureUnitLocation = GLES20.glGetUniformLocation(getProgramId(), "u_TextureUnit");

    public TextureShaderProgram() {
        super("\n            uniform mat4 u_Matrix;\n            \n            attribute vec4 a_Position;\n            attribute vec2 a_TextureCoordinates;\n            \n            varying vec2 v_TextureCoordinates;\n            void main()\n            {\n                v_TextureCoordinates = a_TextureCoordinates;\n                gl_Position = u_Matrix * a_Position;\n            }\n        ", "\n            precision mediump float;\n            \n            uniform sampler2D u_TextureUnit;\n            varying vec2 v_TextureCoordinates;\n            \n            void main()\n            {\n               gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);\n            }\n        ");
    }

    public final int getPositionAttributeLocation() {
        return this.aPositionLocation;
    }

    public final int getTextureCoordinatesAttributeLocation() {
        return this.aTextureCoordinatesLocation;
    }

    public final void setUniforms(float[] matrix, int textureId) {
        // Uploads one 4x4 matrix, untransposed, read from index 0 of the array.
        GLES20.glUniformMatrix4fv(this.uMatrixLocation, 1, false, matrix, 0);
        // Texture unit 0 is made active before binding, and the sampler is then set to 0, so the
        // shader reads the texture just bound to that unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.uTextureUnitLocation, 0);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

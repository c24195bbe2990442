/*
 * Holds one GL program that GlHelper builds from vertex and fragment source at construction.
 * Subclasses read its id for location lookups, use() makes it current, and delete() frees it.
 */
package gl.shader;

import android.opengl.GLES20;

import gl.GlHelper;

public abstract class ShaderProgram {
    public static final Companion Companion = new Companion();
    private final int programId;

    public ShaderProgram(String vertexShader, String fragmentShader) {
        this.programId = GlHelper.createProgram(vertexShader, fragmentShader);
    }

    protected final int getProgramId() {
        return this.programId;
    }

    public void use() {
        GLES20.glUseProgram(this.programId);
    }

    public final void delete() {
        GLES20.glDeleteProgram(this.programId);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

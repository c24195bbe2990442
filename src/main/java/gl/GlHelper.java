/*
 * Builds OpenGL ES 2.0 objects from source strings and bitmaps. Shader sources are compiled one by
 * one and then linked into a program, and a Bitmap is uploaded as a 2D texture. Each failure path
 * returns 0, the GL name for no object, so callers must test for 0. All calls need a current GL
 * context on the calling thread.
 */
package gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public abstract class GlHelper {
    public static final int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        // Both shaders are compiled before linking, and linkProgram deals with a 0 from either
        // one.
        return GlHelper.linkProgram(compileShader(vertexShaderCode, GLES20.GL_VERTEX_SHADER), compileShader(fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER));
    }

    /**
     * Returns the shader name, or 0 when creation or compilation fails. A failed shader is deleted
     * so its handle does not leak, and the info log is never read.
     */
    private static final int compileShader(String shaderCode, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static final int linkProgram(int vertexShader, int fragmentShader) {
        // When one shader failed, the other one is deleted. GL ignores a 0 passed to
        // glDeleteShader, so deleting a failed shader is harmless.
        if (vertexShader == 0) {
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram == 0) {
            return 0;
        }
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        GLES20.glLinkProgram(glCreateProgram);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // GL_LINK_STATUS is GL_TRUE (1) on success. On failure, the program and both shaders are
        // released.
        if (linkStatus[0] <= 0) {
            GLES20.glDeleteProgram(glCreateProgram);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }
        // Shaders are deleted once linking is done. Deleting attached shaders just flags
        // them, and GL frees them with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return glCreateProgram;
    }

    public static final int createTexture(Bitmap bitmap) {
        // glGenTextures writes the new name into slot 0, and 0 means no texture was made.
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        if (textureIds[0] == 0) {
            return 0;
        }
        // 2D texture with linear filtering and clamp-to-edge wrapping
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Without mipmaps and with clamping, GLES 2.0 also accepts non-power-of-two bitmaps.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads the bitmap as mip level 0 in its own format. The texture is still bound to
        // GL_TEXTURE_2D when this returns.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textureIds[0];
    }

}

/*
 * Helpers for OpenGL ES 2.0: compiling shaders, linking them into a program, reading the device's
 * GLES version and uploading a Bitmap as a 2D texture. createProgram and createProgramChecked each
 * compile a vertex and a fragment shader and link them. On any failure they delete the objects
 * already made and return 0. On success the shaders are flagged for deletion, so they are freed
 * together with the program. The GL helpers must run on a thread that has a current GL context.
 */
package app.gl2;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * OpenGL ES 2.0 工具函数
 * 用于简化着色器编译、程序链接等重复操作。
 */
public abstract class GlUtilsKt {
    /**
     * 创建并链接 OpenGL 程序
     *
     * @param vertexShaderCode   顶点着色器源码
     * @param fragmentShaderCode 片段着色器源码
     * @return 程序ID，如果失败返回 0
     */
    public static final int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        // Both compiles run before any check. A 0 from either is handled in linkProgram, which
        // then also frees the other shader.
        int vertexShader = compileShader(vertexShaderCode, GLES20.GL_VERTEX_SHADER);
        int fragmentShader = compileShader(fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER);
        return linkProgram(vertexShader, fragmentShader);
    }

    private static final int compileShader(String shaderCode, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        // glCreateShader returns 0 on error, for example when no context is current.
        if (shader == 0) return 0;

        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // On compile failure the shader object is deleted and 0 returned.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }


    /**
     * 获取 OpenGL ES 版本
     */
    public static final int getGlesVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 is 2.0. Without the service the result is 0.
        return am != null ? am.getDeviceConfigurationInfo().reqGlEsVersion : 0;
    }

    public static final boolean isGlVersionSupported(Context context) {
        // Example: a device reporting 0x30000 (ES 3.0) passes, and one reporting 0x10001 (ES 1.1)
        // does not.
        return getGlesVersion(context) >= 0x20000;
    }

    /**
     * 链接 vertex 和 fragment shader
     */
    private static final int linkProgram(int vertexShader, int fragmentShader) {
        // GL ignores deleting name 0, so both values can be passed even if only one compile
        // failed.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if (program == 0) return 0;

        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On link failure the program and both shaders are deleted, so nothing is left allocated.
        if (linkStatus[0] <= 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }

        // 程序链接成功后可删除 shader，减少内存
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * 创建并链接 OpenGL 程序，不检查着色器对象和程序对象是否创建成功
     */
    public static final int createProgramChecked(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = compileShaderNoCheck(vertexShaderCode, GLES20.GL_VERTEX_SHADER);
        int fragmentShader = compileShaderNoCheck(fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER);

        // Same cleanup as linkProgram: a 0 from either compile frees the other and returns 0.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }

        int[] status = new int[1];
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] <= 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return 0;
        }

        // 程序链接成功后可删除 shader，减少内存
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * Like compileShader, but it skips the check on glCreateShader's result; only the compile
     * status decides between the shader and 0.
     */
    private static final int compileShaderNoCheck(String shaderCode, int shaderType) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }



    /**
     * 从 Bitmap 创建 OpenGL 纹理
     *
     * @param bitmap 位图数据
     * @return 纹理ID
     */
    public static final int createBitmapTexture(Bitmap bitmap) {
        int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        // Binding makes the parameter and upload calls below apply to this texture, and it stays
        // bound on return.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
        // Linear filtering without mipmaps plus edge clamping, which also lets non-power-of-two
        // bitmaps be sampled under ES 2.0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads mip level 0 in the bitmap's own format and type; the bitmap is not recycled
        // here.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textureHandle[0];
    }
}

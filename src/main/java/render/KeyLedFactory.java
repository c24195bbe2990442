package render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the live shader wallpaper: draws a downloaded GLSL fragment shader over the whole
 * surface. The shader may read the uniforms resolution (vec2, pixels), time (float, seconds),
 * touch (vec2, pixels, origin bottom left) and offset (vec2, the launcher's page offset). At a
 * quality below 1 the shader is drawn into a smaller texture that is then stretched to the surface.
 */
public final class KeyLedFactory implements GLSurfaceView.Renderer {

    private static final String TAG = "KeyLedFactory";

    private static final String VERTEX_ES2 =
            "attribute vec2 position;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(position, 0.0, 1.0);\n"
                    + "}\n";

    private static final String VERTEX_ES3 =
            "#version 300 es\n"
                    + "in vec2 position;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(position, 0.0, 1.0);\n"
                    + "}\n";

    private static final String BLIT_FRAGMENT =
            "precision mediump float;\n"
                    + "uniform vec2 resolution;\n"
                    + "uniform sampler2D frame;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(frame, gl_FragCoord.xy / resolution);\n"
                    + "}\n";

    private final Context context;
    private final FloatBuffer quad;
    private final long startTime = SystemClock.elapsedRealtime();

    private volatile String pendingShader;
    private volatile float pendingQuality = 1f;
    private volatile boolean shaderChanged;

    private int glVersion = 2;
    private String shader;
    private float quality = 1f;
    private int program;
    private int blitProgram;
    private int framebuffer;
    private int frameTexture;
    private int width;
    private int height;
    private int frameWidth;
    private int frameHeight;
    private long frames;

    private volatile float touchX;
    private volatile float touchY;
    private volatile float offsetX;
    private volatile float offsetY;

    public KeyLedFactory(Context context) {
        this.context = context;
        float[] corners = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
        quad = ByteBuffer.allocateDirect(corners.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(corners).position(0);
    }

    /** Only set by the EGL context factory once an OpenGL ES 3 context exists. */
    public void setGlVersion(int version) {
        glVersion = version;
    }

    public int getGlVersion() {
        return glVersion;
    }

    /** Takes the fragment shader source; it is compiled on the GL thread before the next frame. */
    public void setShader(String source, float quality) {
        pendingShader = source;
        pendingQuality = Math.max(0.05f, Math.min(1f, quality));
        shaderChanged = true;
    }

    public String getShader() {
        return shaderChanged ? pendingShader : shader;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void onTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        touchX = event.getX();
        touchY = height - event.getY();
    }

    public long getFrameCount() {
        return frames;
    }

    public boolean hasProgram() {
        return program != 0;
    }

    /** The GL context is gone once its view is detached: forget the objects made in it. */
    public void release() {
        program = 0;
        blitProgram = 0;
        framebuffer = 0;
        frameTexture = 0;
        if (shader != null && !shaderChanged) {
            pendingShader = shader;
            pendingQuality = quality;
            shaderChanged = true;
        }
        shader = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // A new context holds none of the objects of the last one.
        program = 0;
        blitProgram = 0;
        framebuffer = 0;
        frameTexture = 0;
        if (shader != null && !shaderChanged) {
            pendingShader = shader;
            pendingQuality = quality;
            shaderChanged = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        frameWidth = 0;
        frameHeight = 0;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (shaderChanged) {
            shaderChanged = false;
            loadProgram(pendingShader, pendingQuality);
        }
        if (program == 0 || width == 0 || height == 0) {
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        boolean scaled = quality < 1f && prepareFrameTexture();
        int w = scaled ? frameWidth : width;
        int h = scaled ? frameHeight : height;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, scaled ? framebuffer : 0);
        GLES20.glViewport(0, 0, w, h);
        GLES20.glUseProgram(program);
        float scale = scaled ? quality : 1f;
        setUniform2(program, "resolution", w, h);
        int time = GLES20.glGetUniformLocation(program, "time");
        if (time >= 0) {
            GLES20.glUniform1f(time, (SystemClock.elapsedRealtime() - startTime) / 1000f);
        }
        setUniform2(program, "touch", touchX * scale, touchY * scale);
        setUniform2(program, "offset", offsetX, offsetY);
        drawQuad(program);
        if (scaled) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glUseProgram(blitProgram);
            setUniform2(blitProgram, "resolution", width, height);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
            int frame = GLES20.glGetUniformLocation(blitProgram, "frame");
            if (frame >= 0) {
                GLES20.glUniform1i(frame, 0);
            }
            drawQuad(blitProgram);
        }
        frames++;
    }

    private void loadProgram(String source, float quality) {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        shader = source;
        this.quality = quality;
        if (source == null || source.isEmpty()) {
            return;
        }
        String vertex = source.trim().startsWith("#version 300 es") ? VERTEX_ES3 : VERTEX_ES2;
        program = link(vertex, source);
        if (program != 0 && quality < 1f && blitProgram == 0) {
            blitProgram = link(VERTEX_ES2, BLIT_FRAGMENT);
        }
    }

    private boolean prepareFrameTexture() {
        if (blitProgram == 0) {
            return false;
        }
        int w = Math.max(1, Math.round(width * quality));
        int h = Math.max(1, Math.round(height * quality));
        if (framebuffer != 0 && w == frameWidth && h == frameHeight) {
            return true;
        }
        int[] ids = new int[1];
        if (frameTexture == 0) {
            GLES20.glGenTextures(1, ids, 0);
            frameTexture = ids[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        if (framebuffer == 0) {
            GLES20.glGenFramebuffers(1, ids, 0);
            framebuffer = ids[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture, 0);
        boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                == GLES20.GL_FRAMEBUFFER_COMPLETE;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        frameWidth = complete ? w : 0;
        frameHeight = complete ? h : 0;
        return complete;
    }

    private void drawQuad(int prog) {
        int position = GLES20.glGetAttribLocation(prog, "position");
        if (position < 0) {
            position = 0;
        }
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
    }

    private static void setUniform2(int prog, String name, float x, float y) {
        int location = GLES20.glGetUniformLocation(prog, name);
        if (location >= 0) {
            GLES20.glUniform2f(location, x, y);
        }
    }

    private static int link(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int prog = GLES20.glCreateProgram();
        if (prog == 0) {
            return 0;
        }
        GLES20.glAttachShader(prog, vertex);
        GLES20.glAttachShader(prog, fragment);
        GLES20.glBindAttribLocation(prog, 0, "position");
        GLES20.glLinkProgram(prog);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.w(TAG, "link failed: " + GLES20.glGetProgramInfoLog(prog));
            GLES20.glDeleteProgram(prog);
            return 0;
        }
        return prog;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.w(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}

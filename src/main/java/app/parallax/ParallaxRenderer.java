/*
 * Draws a stack of bitmaps as textured quads with OpenGL ES 2.0 and pans each one by the shared
 * offset times its own tx/ty factors, giving a parallax effect. setElements may run on another
 * thread: it swaps the bitmap list under its lock and raises dataReady. The next onDrawFrame on
 * the GL thread then deletes the old textures and uploads new ones. onSurfaceChanged derives the
 * pan ranges from the surface shape, and updateMatrix turns offset and factors into an
 * orthographic matrix before each element is drawn.
 */
package app.parallax;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.gl.VertexBuffer;
import app.gl2.GlUtilsKt;

import com.zalrara.parallax.image.feature.parallax.model.BitmapElement;
import com.zalrara.parallax.image.feature.parallax.model.TextureElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 把一组 bitmap 元素作为纹理绘制，并按偏移量平移各元素形成视差效果
 */
public final class ParallaxRenderer implements GLSurfaceView.Renderer {

    public static final Companion Companion = new Companion(null);

    private ArrayList<TextureElement> textureElements;

    private final ArrayList<BitmapElement> bitmapElements;
    /**
     * Set by setElements and onSurfaceCreated, cleared by onDrawFrame; volatile so the GL thread
     * sees a set made on another thread.
     */
    private volatile boolean dataReady;
    private float[] bgColor;
    private int program;
    private int positionHandle;
    private int matrixHandle;
    private int textureUnitHandle;
    private int textureCoordHandle;
    private final VertexBuffer buffer;

    private int surfaceWidth;
    private int surfaceHeight;
    private float aspectRatio;
    /**
     * scaleX and scaleY hold the largest pan along each axis in GL units, chosen in
     * onSurfaceChanged so the view edge can reach but not pass the quad edge.
     */
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;

    /**
     * 4x4 正交投影矩阵
     */
    private final float[] mvpMatrix;

    /**
     * 每个顶点依次为位置 (x, y) 与纹理坐标 (s, t)
     */
    private static final float[] QUAD_VERTICES = {
            -1.3F, -1.3F,
            0.0F, 1.0F,
            1.3F, -1.3F,
            1.0F, 1.0F,
            -1.3F, 1.3F,
            0.0F, 0.0F,
            1.3F, 1.3F,
            1.0F, 0.0F
    };

    /**
     * 按偏移量和元素的平移系数计算正交投影矩阵
     */
    private void updateMatrix(float tx, float ty) {
        // Clamping offset times factor to [-1, 1] and then multiplying by the scale caps the pan
        // so no uncovered edge shows; x uses -offsetX while y uses +offsetY.
        float x = MathUtils.clamp(-offsetX * tx, -1.0f, 1.0f) * scaleX;
        float y = MathUtils.clamp(offsetY * ty, -1.0f, 1.0f) * scaleY;
        float ratio;
        float left;
        float right;
        float bottom;
        float top;
        // Portrait: the view is 2·aspectRatio wide and 2 tall, centred at (x/2, y/2). At 1080×1920
        // the ratio is 0.5625 and scaleX is 1.475. offsetX -1 with tx 1 gives x 1.475, so right =
        // 0.7375 + 0.5625 = 1.3 and left = 0.175, putting the right edge exactly on the quad edge.
        if(surfaceWidth < surfaceHeight) {
            float yOff = y / 2.0f;
            top = 1.0f + yOff;
            ratio = aspectRatio;
            right = 0.5f * x + ratio;
            left = x - right;
            bottom = top - 2.0f;
        } else {
            // Landscape: the view is 2 wide and 2/aspectRatio tall, centred at (x/2, y/2), again
            // keeping the surface's shape.
            right = 1.0f + x / 2.0f;
            /* y->yOff */
            y /= 2.0f;
            ratio = aspectRatio;
            left = right - 2.0f;
            bottom = y - 1.0f / ratio;
            top = 1.0f / ratio + y;
        }

        // Near -1 and far 1 keep the quad, whose z is 0, inside the clip volume.
        Matrix.orthoM(mvpMatrix, 0, left, right, bottom, top, -1.0f, 1.0f);
    }

    /**
     * 回收全部 bitmap 并清空列表
     */
    private void recycleBitmaps() {
        // Recycled bitmaps can no longer be uploaded, and createTextures skips them.
        synchronized (bitmapElements) {
            for (BitmapElement element : bitmapElements) {
                element.getBitmap().recycle();
            }
            bitmapElements.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 删除全部纹理并清空列表
     */
    private void deleteTextures() {

        synchronized (textureElements) {
            for(TextureElement current : textureElements){
                int texture = current.getTexture();
                // Needs a current GL context; when called from onDrawFrame that is the renderer's
                // GL thread.
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }

            textureElements.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 为每个未回收的 bitmap 创建纹理
     */
    private void createTextures() {

        // Takes textureElements before bitmapElements; any other code nesting these two locks must
        // use the same order to avoid deadlock.
        synchronized (textureElements) {
            synchronized (bitmapElements) {
                for (BitmapElement element : bitmapElements) {
                    Bitmap bitmap = element.getBitmap();
                    if(!bitmap.isRecycled()) {
                        int texture = GlUtilsKt.createBitmapTexture(bitmap);
                        // Each texture keeps its bitmap's tx/ty, so onDrawFrame can pan it without
                        // touching the bitmap list.
                        textureElements.add(new TextureElement(texture, element.getTx(), element.getTy()));
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * 释放 bitmap、着色程序和纹理
     */
    public final void release() {
        // Makes GLES20 calls, so call it on the thread that holds the renderer's GL context.
        recycleBitmaps();
        GLES20.glDeleteProgram(program);
        deleteTextures();
    }

    public final void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public final void setBackgroundColor(String color) {
        // bgColor is read only in onSurfaceCreated, so a change takes effect when the surface is
        // next created.
        bgColor = ColorParser.parse(color);
    }

    public final void setElements(List elements) {
        synchronized (bitmapElements) {
            bitmapElements.clear();
            // Only the list is swapped here; textures are rebuilt later on the GL thread because
            // this method may run elsewhere.
            bitmapElements.addAll((Collection) elements);
        }
        // Raised after the swap, so the frame that sees the flag finds the new list.
        dataReady = true;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (dataReady) {
            // Cleared before rebuilding, so a setElements arriving during the rebuild raises it
            // again and the next frame rebuilds once more.
            dataReady = false;
            deleteTextures();
            createTextures();
        }

        synchronized (textureElements) {
            // Elements draw in list order, later ones over earlier ones through the blend set in
            // onSurfaceCreated.
            for(TextureElement en : textureElements){
                int texture = en.getTexture();
                // Texture id 0 is skipped because it names no created texture.
                if(texture != 0) {
                    // The sampler reads unit 0.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                    GLES20.glUniform1i(textureUnitHandle, 0);

                    // The matrix is recomputed per element because each element pans by its own
                    // factors.
                    updateMatrix(en.getTx(), en.getTy());
                    GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0);
                    // A triangle strip draws the four quad vertices.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 记录视图尺寸与宽高比，并据此计算两个方向上可平移的范围
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0x0, 0x0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;

        aspectRatio = (float) width / (float) height;
        if (width < height) {
            // The quad spans ±1.3 and each scale is twice the margin between quad edge and view
            // edge: portrait 1080×1920 gives scaleX (1.3 − 0.5625)·2 = 1.475 and scaleY (1.3 −
            // 1)·2 ≈ 0.6.
            scaleX = (1.3f - aspectRatio) * 2.0f * 1.0f;
            scaleY = 0.5999999F;
        } else {
            scaleX = 0.5999999F;
            scaleY = (1.3f - 1.0f / aspectRatio) * 2.0f * 1.0f;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Clear alpha is 0, so uncovered areas are transparent where the surface supports it.
        GLES20.glClearColor(bgColor[0], bgColor[1], bgColor[2], 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA blends colours that are already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        String vertexShader = "attribute vec4 a_Position;" +
                "uniform mat4 u_PositionMatrix;" +
                "attribute vec2 a_TextureCoordinates;" +
                "varying vec2 v_TextureCoordinates;" +
                "void main() {" +
                "    gl_Position = u_PositionMatrix * a_Position;" +
                "    v_TextureCoordinates = a_TextureCoordinates;" +
                "}";

        // Fragments with alpha 0 are discarded, so fully transparent pixels leave lower layers
        // untouched.
        String fragmentShader = "precision mediump float;" +
                "uniform sampler2D u_TextureUnit;" +
                "varying vec2 v_TextureCoordinates;" +
                "void main() {" +
                "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);" +
                "    if(gl_FragColor.a == 0.0) {" +
                "        discard;" +
                "    }" +
                "}";

        program = GlUtilsKt.createProgram(vertexShader, fragmentShader);
        GLES20.glUseProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
        matrixHandle = GLES20.glGetUniformLocation(program, "u_PositionMatrix");
        textureUnitHandle = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");

        // Each vertex in QUAD_VERTICES is 4 floats (16 bytes), with position at float 0 and
        // texture coordinates at float 2, two components each.
        buffer.setVertexAttribute(0, positionHandle, 2, 16);
        buffer.setVertexAttribute(2, textureCoordHandle, 2, 16);
        // A new surface brings a GL context without the old textures, so the next frame rebuilds
        // them from the bitmaps.
        dataReady = true;
    }

    public ParallaxRenderer() {
        // QUAD_VERTICES spans ±1.3, past the ±1 view, leaving 0.3 on each side for panning; t is 1
        // at the bottom, so bitmap rows stored top first appear upright.
        buffer = new VertexBuffer(QUAD_VERTICES);
        mvpMatrix = new float[16];
        bitmapElements = new ArrayList<>();
        textureElements = new ArrayList<>();
        // Black is used unless setBackgroundColor is called before the surface is created.
        bgColor = new float[]{0.0F, 0.0F, 0.0F};
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

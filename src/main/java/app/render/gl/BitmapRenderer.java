/*
 * A GLSurfaceView renderer that draws a bitmap as a textured quad scaled to keep its aspect ratio
 * inside the viewport. onSurfaceCreated compiles the shader program, enables blending for
 * premultiplied alpha, and binds the interleaved vertex layout. onSurfaceChanged sets the viewport
 * and an orthographic projection. On every frame onDrawFrame advances and ticks the LedTimingUtil,
 * uploads the current bitmap as a new texture in place of the previous one, and draws it.
 * setTexture supplies the bitmap and the timing object; while the timing object is null, frames
 * only clear the screen and drop the texture.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gl.GlHelper;

import render2.VertexBuffer;

import dinosaur.loader.LedTimingUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class BitmapRenderer implements GLSurfaceView.Renderer {

    private LedTimingUtil texture;
    private Bitmap bitmap;
    private int textureId;
    private int program;
    private final float[] projectionMatrix = new float[16];
    private final float[] modelMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private int positionLocation;
    private int textureUnitLocation;
    private int viewportWidth;
    private int viewportHeight;
    private float aspectRatio;
    private float imageAspect;

    private final VertexBuffer vertexBuffer;

    private final void updateMvpMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
        // Fits the quad inside the projection's visible area; for example, at 1080x1920 the
        // visible area is 0.5625 by 1, so a square image gets 0.5625 on both axes and fills the
        // width exactly.
        float visibleX = Math.min(aspectRatio, 1f);
        float visibleY = visibleX / aspectRatio;
        float scaleY = Math.min(visibleY, visibleX / imageAspect);
        float scaleX = scaleY * imageAspect;
        // x and y are scaled so the quad keeps the image aspect and fits the visible area, and z
        // is scaled to zero, which flattens the quad.
        Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 0f);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
    }

    public final void release() {
        this.texture = null;
        // With the timing object cleared, the next frame takes the empty branch.
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
    }

    public final void setTexture(Bitmap bitmap, LedTimingUtil texture) {
        this.bitmap = bitmap;
        this.texture = texture;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        LedTimingUtil texture = this.texture;
        // Without a timing object, the texture is deleted once and the id is zeroed, and the clear
        // colour for later frames keeps alpha 0.
        if (texture == null) {
            int i = this.textureId;
            if (i != 0) {
                GLES20.glDeleteTextures(1, new int[]{i}, 0);
                this.textureId = 0;
            }
            GLES20.glClearColor(255.0f, 255.0f, 255.0f, 0.0f);
            return;
        }
        if (texture != null) {
            // advance and then tick run on every frame that has a timing object, even when the
            // bitmap is null.
            texture.advance();
        }
        LedTimingUtil texture2 = this.texture;
        if (texture2 != null) {
            texture2.tick();
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, a 400x200 bitmap gives an imageAspect of 2, which widens the quad in
        // updateMvpMatrix.
        this.imageAspect = ((float) width) / ((float) height);
        // The texture is rebuilt from the bitmap every frame; the previous one is deleted first,
        // so only one texture is kept.
        int oldTextureId = this.textureId;
        if (oldTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
        }
        this.textureId = GlHelper.createTexture(bitmap);
        // If texture creation returns 0, the frame stays cleared and nothing is drawn.
        if (this.textureId != 0) {
            updateMvpMatrix();
            GLES20.glUseProgram(this.program);
            // positionLocation holds the location of the u_PositionMatrix uniform, not of an
            // attribute.
            GLES20.glUniformMatrix4fv(this.positionLocation, 1, false, this.mvpMatrix, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            GLES20.glUniform1i(this.textureUnitLocation, 0);
            // The four interleaved vertices form the quad as a triangle strip.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Intrinsics.checkNotNullParameter(gl10, "gl");
        GLES20.glViewport(0, 0, width, height);
        this.viewportWidth = width;
        this.viewportHeight = height;
        this.aspectRatio = ((float) width) / ((float) height);
        // aspect is never above 1, because it is the short side over the long side; the projection
        // narrows the short axis, so 1920x1080 gives a y range of ±0.5625.
        float aspect = width >= height ? ((float) height) / ((float) width) : this.aspectRatio;
        if (width < height) {
            Matrix.orthoM(this.projectionMatrix, 0, -aspect, aspect, -1f, 1f, -1f, 1f);
        } else {
            Matrix.orthoM(this.projectionMatrix, 0, -1f, 1f, -aspect, aspect, -1f, 1f);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        Intrinsics.checkNotNullParameter(gl10, "gl");
        Intrinsics.checkNotNullParameter(config, "config");
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA blends colours that are already premultiplied by
        // alpha; the fragment shader also discards fully transparent texels.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(
            GLES20.GL_ONE,
            GLES20.GL_ONE_MINUS_SRC_ALPHA
        );

        this.program = GlHelper.createProgram(
            "attribute vec4 a_Position;"
                + "uniform mat4 u_PositionMatrix;"
                + "attribute vec2 a_TextureCoordinates;"
                + "varying vec2 v_TextureCoordinates;"
                + "void main() {"
                + "    gl_Position = u_PositionMatrix * a_Position;"
                + "    v_TextureCoordinates = a_TextureCoordinates;"
                + "}",
            "precision mediump float;"
                + "uniform sampler2D u_TextureUnit;"
                + "varying vec2 v_TextureCoordinates;"
                + "void main() {"
                + "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);"
                + "    if(gl_FragColor.a == 0.0) {"
                + "        discard;"
                + "    }"
                + "}"
        );
        GLES20.glUseProgram(this.program);
        int positionAttr = GLES20.glGetAttribLocation(this.program, "a_Position");
        this.positionLocation = GLES20.glGetUniformLocation(this.program, "u_PositionMatrix");
        this.textureUnitLocation = GLES20.glGetUniformLocation(this.program, "u_TextureUnit");
        int texCoordsAttr = GLES20.glGetAttribLocation(this.program, "a_TextureCoordinates");
        // Interleaved layout: x, y, u, v per vertex (stride 16 bytes)
        this.vertexBuffer.setAttribute(0, positionAttr, 2, 16);
        this.vertexBuffer.setAttribute(2, texCoordsAttr, 2, 16);
    }

    private static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final ConstructorMarker companion = new ConstructorMarker(null);

    {
        // Quad corners span -1 to 1, and v is 1 at y = -1 and 0 at y = 1, so texture rows are
        // flipped vertically.
        this.vertexBuffer = new VertexBuffer(new float[]{
            -1.0f, -1.0f, 0.0f, 1.0f,
            1.0f, -1.0f, 1.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 1.0f, 0.0f
        });
    }
}

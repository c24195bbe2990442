/*
 * Draws a background bitmap at full height and a list of bitmap elements with OpenGL ES 2.0 as a
 * GLSurfaceView renderer. Setters may run on any thread: they only store state and raise dirty
 * flags, and onDrawFrame does the texture uploads on the GL thread before it draws. The element
 * list is shared between threads and is guarded by synchronizing on the list itself.
 * onSurfaceChanged must run before drawing, because it sets the projection and the stored size.
 * Subclasses place each element by overriding getElementTransform, which here leaves every element
 * centred.
 */
package app.physics.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.bralerix.model.BitmapElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import render2.Transform;

import vi.SpriteBatch;

import gl.shader.ShaderProgram;
import gl.shader.TextureShaderProgram;

import gl.ColorUtils;
import gl.GlHelper;

import kotlin.jvm.internal.Intrinsics;
public class BaseRenderer implements GLSurfaceView.Renderer {
    private TextureShaderProgram backgroundSprite;
    private TextureShaderProgram elementSprite;
    private Bitmap background;
    private int backgroundTexture;
    private float bitmapAspect;
    /**
     * Set by setBitmap and onSurfaceCreated, and cleared in onDrawFrame once the background
     * texture has been rebuilt on the GL thread.
     */
    private boolean bitmapDirty;
    /**
     * Set whenever elements may lack textures (a new list or a new context), and cleared after
     * loadTextureIfNeeded has run for each element.
     */
    private boolean elementsDirty;
    /**
     * RGB parsed by ColorUtils.parseColor and read only in onSurfaceCreated, so a colour set after
     * the surface exists shows up only when the surface is next created.
     */
    private float[] bgColor = {0f, 0f, 0f};
    private final float[] projection = new float[16];
    private final float[] modelMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private SpriteBatch backgroundBatch = new SpriteBatch();
    private SpriteBatch elementBatch = new SpriteBatch();
    /**
     * Read on the GL thread and replaced from caller threads; every access synchronizes on this
     * list.
     */
    protected final ArrayList<BitmapElement> elements = new ArrayList<>();
    private int width;
    private int height;
    /**
     * Width over height; it is also the half-width of the orthographic projection, for example
     * 0.5625 on a 1080×1920 surface.
     */
    private float aspectRatio;

    /**
     * Model is translate × rotate × scale, so a vertex is scaled first, then rotated about z by
     * rotateZ degrees, then moved; mvpMatrix receives projection × model for the next setUniforms
     * call.
     */
    private void updateModelMatrix(
            float translateX, float translateY,
            float rotateZ, float scaleX, float scaleY
    ) {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, translateX, translateY, 0f);
        Matrix.rotateM(modelMatrix, 0, rotateZ, 0f, 0f, 1f);
        Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 1f);
        Matrix.multiplyMM(mvpMatrix, 0, projection, 0, modelMatrix, 0);
    }

    /**
     * PhysicsRenderer overrides this, so setElements and dispose also drop physics bodies through
     * it.
     */
    protected void releaseElements() {
        synchronized (elements) {
            Iterator<BitmapElement> it = elements.iterator();
            while (it.hasNext()) {
                BitmapElement e = it.next();
                e.recycle();
            }
            elements.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * tx and ty are expected in -1..1 and are scaled in onDrawFrame so the element stays inside
     * the view; (0, 0, 0) draws it centred and unrotated.
     */
    public Transform getElementTransform(BitmapElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return new Transform(0f, 0f, 0f);
    }

    protected final int getHeight() {
        return height;
    }

    protected final int getWidth() {
        return width;
    }

    /**
     * The GL deletions need this renderer's context to be current; a zero texture id means nothing
     * was uploaded.
     */
    public void dispose() {
        releaseElements();
        if (backgroundTexture != 0) {
            int[] textures = {backgroundTexture};
            GLES20.glDeleteTextures(1, textures, 0);
            backgroundTexture = 0;
        }

        ShaderProgram bgSprite = this.backgroundSprite;
        if (bgSprite != null) {
            bgSprite.delete();
        }

        ShaderProgram elgSprite = this.elementSprite;
        if (elgSprite != null) {
            elgSprite.delete();
        }
    }

    public void pause() {

    }

    public void resume() {

    }

    public final void setBackgroundColor(String bgColor) {
        Intrinsics.checkNotNullParameter(bgColor, "bgColor");
        this.bgColor = ColorUtils.parseColor(bgColor);
    }

    public final void setBitmap(Bitmap bitmap) {
        background = bitmap;
        bitmapDirty = true;
    }

    /**
     * The old elements are recycled before the new ones are copied in, so the new list must not
     * reuse those objects; textures are loaded on the next frame.
     */
    public void setElements(List<BitmapElement> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        releaseElements();
        synchronized (this.elements) {
            Iterator<BitmapElement> iterator = elements.iterator();
            while (iterator.hasNext()) {
                BitmapElement e = iterator.next();
                this.elements.add(e);
            }
            elementsDirty = true;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        Intrinsics.checkNotNullParameter(glUnused, "glUnused");
        // The clear colour is the one set in onSurfaceCreated.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // A new background bitmap is uploaded on the GL thread
        if (bitmapDirty) {
            Bitmap bitmap = background;
            if (backgroundTexture != 0) {
                GLES20.glDeleteTextures(1, new int[] {backgroundTexture}, 0);
            }
            // A 1920×1080 bitmap gives 1.78; a null bitmap leaves texture 0, so the background is
            // skipped.
            bitmapAspect = bitmap == null ? 0f : (float) bitmap.getWidth() / bitmap.getHeight();
            backgroundTexture = bitmap == null ? 0 : GlHelper.createTexture(bitmap);
            bitmapDirty = false;
        }

        synchronized (elements) {
            if (elementsDirty) {
                Iterator<BitmapElement> iterator = elements.iterator();
                while (iterator.hasNext()) {
                    BitmapElement element = iterator.next();
                    element.loadTextureIfNeeded();
                }

                elementsDirty = false;
            }

            Unit unit = Unit.INSTANCE;
        }

        if (backgroundTexture != 0) {
            // An x scale of bitmapAspect against a y scale of 1 keeps the bitmap's proportions at
            // full view height.
            updateModelMatrix(0f, 0f, 0f, bitmapAspect, 1f);

            TextureShaderProgram program = backgroundSprite;
            if (program != null) {
                program.use();
                program.setUniforms(mvpMatrix, backgroundTexture);
                backgroundBatch.bindData(program);
                backgroundBatch.draw();
            }
        }

        synchronized (elements) {
            Iterator<BitmapElement> iterator = elements.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                BitmapElement element = iterator.next();
                int texture = element.getTexture();
                float aspectRatio = element.getAspectRatio();

                if (texture != 0) {
                    Transform transform = getElementTransform(element);
                    // Element height is taken relative to the surface height; a 192-pixel element
                    // of aspect 1 on a 1080×1920 surface gets scaleY 0.1 and scaleX 0.1.
                    float scaleY = element.getHeight() / (float) height;
                    float scaleX = aspectRatio * scaleY;
                    // Scaling tx by the free room (0.5625 − 0.1 = 0.4625 in that example) and ty
                    // by 1 − 0.1 = 0.9 maps a transform of ±1 to the farthest position the element
                    // may take.
                    float tx = transform.getTx() * (this.aspectRatio - scaleX);
                    float ty = transform.getTy() * (1f - scaleY);

                    updateModelMatrix(tx, ty, transform.getRotation(), scaleX, scaleY);
                    TextureShaderProgram program = elementSprite;
                    if (program != null) {
                        program.use();
                        program.setUniforms(mvpMatrix, texture);
                        elementBatch.bindData(program);
                        elementBatch.draw();
                    }
                }
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.width = width;
        this.height = height;
        this.aspectRatio = (float) width / (float) height;

        // Both branches give x from -aspectRatio to aspectRatio and y from -1 to 1; a 1920×1080
        // surface gives ±1.78.
        float d = width >= height ? (float) height / (float) width : aspectRatio;
        if (width < height) {
            Matrix.orthoM(projection, 0, -d, d, -1f, 1f, -1f, 1f);
        } else {
            Matrix.orthoM(projection, 0, -aspectRatio, aspectRatio, -1f, 1f, -1f, 1f);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // A clear alpha of 0 leaves uncovered pixels transparent.
        GLES20.glClearColor(bgColor[0], bgColor[1], bgColor[2], 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending uses ONE with ONE_MINUS_SRC_ALPHA, which expects premultiplied alpha in the
        // textures.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        backgroundSprite = new TextureShaderProgram();
        elementSprite = new TextureShaderProgram();
        // Texture ids from an earlier context are not valid in this one, so the background and
        // the elements are uploaded again.
        backgroundTexture = 0;
        bitmapDirty = true;
        synchronized (elements) {
            for (BitmapElement element : elements) {
                element.setTexture(0);
            }
            elementsDirty = true;
        }
    }
}

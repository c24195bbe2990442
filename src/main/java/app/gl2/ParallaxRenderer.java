/*
 * Draws a stack of image layers as textured quads with OpenGL ES 2.0 and shifts each non-static
 * layer by the device rotation to create a parallax effect. Rotation values arrive through a
 * listener registered in the constructor and are stored as the offset. Each frame may reupload
 * bitmaps to textures, then draws every layer that has a texture, with its own matrix and, when a
 * mask exists, a mask texture whose green channel scales a per-pixel displacement. The bitmap and
 * texture maps are guarded by locking on each map, and a volatile flag defers uploads to the next
 * frame on the rendering thread.
 */
package app.gl2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.parallax.ParallaxLayer;

import com.zalrara.parallax.image.feature.parallax.model.Layer;
import com.zalrara.parallax.image.feature.parallax.model.Mask;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.zalrara.parallax.image.feature.parallax.model.Power;
import com.zalrara.parallax.image.feature.parallax.model.Resolution;

import sensor.RotationSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
public final class ParallaxRenderer extends ParallaxLayer implements GLSurfaceView.Renderer {

    /**
     * Corners of the square from -1 to 1: bottom-left, bottom-right, top-left, top-right. The pair
     * at the same position in TEXTURE_COORDS belongs to each corner, with v flipped so the bottom
     * corners sample v=1.
     */
    private static final float[] QUAD_VERTICES = {-1, -1, 1, -1, -1, 1, 1, 1};
    private static final float[] TEXTURE_COORDS = {0.0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * Direct, native-order buffers filled once in the constructor and handed to
     * glVertexAttribPointer in onSurfaceCreated.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;

    /**
     * Scratch matrices reused across frames; layerMatrix is what computeLayerMatrix returns, so
     * its contents hold only until the next layer is computed.
     */
    private final float[] translationMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final float[] viewProjectionMatrix = new float[16];
    private final float[] layerMatrix = new float[16];

    /**
     * Keyed by layer index: layerBitmaps are uploaded into maskTextures, the base class's
     * getBitmaps() into layerTextures; texture maps store GL texture names.
     */
    private final HashMap layerBitmaps = new HashMap();
    private final HashMap layerTextures = new HashMap();
    private final HashMap maskTextures = new HashMap();

    private float[] backgroundColor = {0.0f, 0.0f, 0.0f};

    private RotationSource rotationAsker;

    private int programId;
    private int inputTextureUniform;
    private int texCoordAttrib;
    private int positionAttrib;
    private int matrixUniform;
    private int maskTextureUniform;
    private int gyroUniform;

    /**
     * Volatile because requestReload and clearTextures can set it outside the rendering thread
     * while onDrawFrame reads and clears it.
     */
    private volatile boolean needsTextureReload;
    private final Resolution resolution = new Resolution(0, 0);

    private void updateProjection() {
        // For 1080x1920: paddedSize 2457.6, relativeSize about 0.44, origin about (0.073, 0.130).
        // The eye sits 6 units from the z=0 quad, so the visible half-extent there is 6 × origin,
        // about 0.44 by 0.78, leaving part of the -1..1 quad off screen for layers to shift into.
        float paddedSize = resolution.getMax() * 1.28f;
        float relativeSize = (float) resolution.getMin() / paddedSize;

        getAnchor().set(relativeSize, relativeSize);
        getOrigin().set(
            (float) resolution.getWidth() / (paddedSize * 6f),
            (float) resolution.getHeight() / (paddedSize * 6f));

        Matrix.frustumM(projectionMatrix, 0, -getOrigin().x, getOrigin().x, -getOrigin().y, getOrigin().y, 1, 6);
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 6, 0, 0, 0, 0, 1, 0);
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    private float[] computeLayerMatrix(float[] viewProjection, float[] gyro, Power power) {
        Matrix.setIdentityM(translationMatrix, 0);

        // The shift shrinks as the anchor grows; for gyro[0] 0.2, anchor.x 0.44 and power x 1: 0.2
        // × 0.56 × 1 × 0.5 = 0.056. The y term is negated.
        Matrix.translateM(translationMatrix, 0,
            gyro[0] * (1f - getAnchor().x) * power.getX() * 0.5f,
            -gyro[1] * (1f - getAnchor().y) * power.getY() * 0.5f,
            0);

        Matrix.multiplyMM(layerMatrix, 0, viewProjection, 0, translationMatrix, 0);
        return layerMatrix;
    }

    /**
     * Recycled bitmaps can no longer be uploaded, and both maps are emptied so they are not
     * visited again.
     */
    private void recycleBitmaps() {
        synchronized (getBitmaps()) {
            for (Bitmap bitmap : (Collection<Bitmap>) getBitmaps().values())
                bitmap.recycle();
            getBitmaps().clear();
        }
        synchronized (layerBitmaps) {
            for (Bitmap bitmap : (Collection<Bitmap>) layerBitmaps.values())
                bitmap.recycle();
            layerBitmaps.clear();
        }
    }

    /**
     * After the maps are cleared, onDrawFrame finds no texture and skips every layer until the
     * next upload.
     */
    private void deleteTextures() {
        synchronized (layerTextures) {
            for (Object obj : layerTextures.entrySet()) {
                HashMap.Entry entry = (HashMap.Entry) obj;
                GLES20.glDeleteTextures(1, new int[] { ((Integer) entry.getValue()).intValue() }, 0);
            }
            layerTextures.clear();
        }
        synchronized (maskTextures) {
            for (Object obj : maskTextures.entrySet()) {
                HashMap.Entry entry = (HashMap.Entry) obj;
                GLES20.glDeleteTextures(1, new int[] { ((Integer) entry.getValue()).intValue() }, 0);
            }
            maskTextures.clear();
        }
    }

    /**
     * Each texture map is locked before its bitmap map; onDrawFrame locks layerTextures before
     * maskTextures, so new code should keep this order.
     */
    private void uploadBitmapsToTextures() {
        synchronized (layerTextures) {
            synchronized (getBitmaps()) {
                for (Object obj : getBitmaps().entrySet()) {
                    HashMap.Entry entry = (HashMap.Entry) obj;
                    int id = ((Integer) entry.getKey()).intValue();
                    Bitmap bitmap = (Bitmap) entry.getValue();
                    // Recycled bitmaps are skipped, so their layer gets no texture and is not
                    // drawn.
                    if (!bitmap.isRecycled()) {
                        layerTextures.put(Integer.valueOf(id),
                            Integer.valueOf(GlUtilsKt.createBitmapTexture(bitmap)));
                    }
                }
            }
        }
        synchronized (maskTextures) {
            synchronized (layerBitmaps) {
                for (Object obj : layerBitmaps.entrySet()) {
                    HashMap.Entry entry = (HashMap.Entry) obj;
                    int id = ((Integer) entry.getKey()).intValue();
                    Bitmap bitmap = (Bitmap) entry.getValue();
                    if (!bitmap.isRecycled()) {
                        maskTextures.put(Integer.valueOf(id),
                            Integer.valueOf(GlUtilsKt.createBitmapTexture(bitmap)));
                    }
                }
            }
        }
    }

    private float[] parseHexColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException on an unknown string; "#FF8000" gives
        // {1.0, about 0.502, 0.0}.
        int colorInt = Color.parseColor(hexColor);
        return new float[] {
            (float) Color.red(colorInt) / 255.0f,
            (float) Color.green(colorInt) / 255.0f,
            (float) Color.blue(colorInt) / 255.0f
        };
    }

    private void setBackgroundColorHex(String hexColor) {
        backgroundColor = parseHexColor(hexColor);
    }

    /**
     * Only stores the bitmap; it becomes the mask texture of the layer with the same index at the
     * next reload, which requestReload or clearTextures must request.
     */
    public final void putLayerBitmap(int index, Bitmap bitmap) {
        synchronized (layerBitmaps) {
            layerBitmaps.put(Integer.valueOf(index), bitmap);
        }
    }

    /**
     * Frees bitmaps, the shader program and all textures; the GL deletions need the renderer's
     * context to be current.
     */
    public void release() {
        recycleBitmaps();
        GLES20.glDeleteProgram(programId);
        deleteTextures();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear uses the color already set; the color set next applies from the following
        // frame.
        GLES20.glClear(16640);
        gl.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 0.0f);

        // Lets the rotation source run its pending work on the rendering thread at the start of
        // the frame.
        Function0 action = rotationAsker.getPendingAction();
        if (action != null) {
            action.invoke();
        }

        if (needsTextureReload) {
            // Cleared before the upload, so a request arriving during it triggers another reload
            // on the next frame.
            needsTextureReload = false;
            deleteTextures();
            uploadBitmapsToTextures();
        }

        List<Layer> images = getElements();
        // Layers are drawn in list order, so later ones are blended over earlier ones.
        for (Layer element : images) {
            synchronized (layerTextures) {
                Integer textureId = (Integer) layerTextures.get(Integer.valueOf(element.getIndex()));
                if (textureId != null) {
                    float[] matrix;
                    // Static layers ignore rotation and use the shared view-projection matrix
                    // unchanged.
                    if (element.getStatic()) {
                        matrix = viewProjectionMatrix;
                    } else {
                        matrix = computeLayerMatrix(viewProjectionMatrix, getOffset(), element.getPower());
                    }

                    // The layer texture is bound and the inputImageTexture sampler is pointed at
                    // unit 0; the mask uses unit 1.
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, textureId.intValue());
                    GLES20.glUniform1i(inputTextureUniform, 0);

                    synchronized (maskTextures) {
                        Integer maskTextureId = (Integer) maskTextures.get(Integer.valueOf(element.getIndex()));
                        Mask mask = element.getMask();
                        // A displacement needs both an uploaded mask texture and a mask in the
                        // model.
                        if (maskTextureId != null && mask != null) {
                            GLES20.glActiveTexture(33985);
                            GLES20.glBindTexture(3553, maskTextureId.intValue());
                            GLES20.glUniform1i(maskTextureUniform, 1);

                            // displacement applied to the texture lookup, scaled by the mask's power
                            float[] gyroOffset = new float[] {
                                (float) (getOffset()[0] * (1.0f - getAnchor().x) * mask.getPower().getX() * 0.5f),
                                (float) (getOffset()[1] * (1.0f - getAnchor().y) * mask.getPower().getY() * 0.5f)
                            };
                            // The shader multiplies this by the mask's green value, so where green
                            // is 0 the lookup is not shifted.
                            GLES20.glUniform2fv(gyroUniform, 1, FloatBuffer.wrap(gyroOffset));
                        } else {
                            // A zero vector makes the displacement zero whatever the mask sampler
                            // holds.
                            GLES20.glUniform2f(gyroUniform, 0.0f, 0.0f);
                        }
                        Unit unit = Unit.a;
                    }

                    // Sets the matrix for this layer; with four vertices the quad is drawn as two
                    // triangles.
                    GLES20.glUniformMatrix4fv(matrixUniform, 1, false, matrix, 0);
                    GLES20.glDrawArrays(5, 0, 4);
                }
                Unit unit2 = Unit.a;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The resolution must be set before updateProjection, which derives anchor, origin and
        // matrices from it.
        resolution.set(width, height);
        GLES20.glViewport(0, 0, width, height);
        updateProjection();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], 0.0f);
        GLES20.glEnable(2929);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);

        // The vertex shader transforms each corner by locationMatrix. The fragment shader offsets
        // the texture lookup by gyro times the mask's green value and discards pixels whose alpha
        // is exactly 0.
        programId = GlUtilsKt.createProgramChecked(
            "attribute vec4 position;uniform mat4 locationMatrix;attribute vec2 inputTextureCoordinate;varying vec2 textureCoordinate;void main() {    gl_Position = locationMatrix * position;    textureCoordinate = inputTextureCoordinate;}",
            "precision mediump float;uniform sampler2D inputImageTexture;varying vec2 textureCoordinate;uniform sampler2D maskTexture;uniform vec2 gyro;void main() {    vec4 mapColor = texture2D(maskTexture, textureCoordinate);    vec2 displacement = vec2(gyro * mapColor.g);    gl_FragColor = texture2D(inputImageTexture, textureCoordinate + displacement);    if(gl_FragColor.a == 0.0) {        discard;    }}");

        positionAttrib = GLES20.glGetAttribLocation(programId, "position");
        inputTextureUniform = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        texCoordAttrib = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        matrixUniform = GLES20.glGetUniformLocation(programId, "locationMatrix");
        maskTextureUniform = GLES20.glGetUniformLocation(programId, "maskTexture");
        gyroUniform = GLES20.glGetUniformLocation(programId, "gyro");

        // The program and both attribute arrays are set once here; onDrawFrame sets only textures
        // and uniforms and relies on this state.
        GLES20.glUseProgram(programId);

        // put in the constructor left the position at the end, so it is rewound before GL reads
        // the buffer.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, 5126, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, 5126, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
    }

    /**
     * Only sets the flag; the upload happens on the next frame.
     */
    public final void requestReload() {
        needsTextureReload = true;
    }

    public final void setImage(Parallax parallaxImage) {
        // Clearing first also sets the reload flag, so the next frame uploads whatever bitmaps the
        // new image supplies.
        clearTextures();
        setBackgroundColorHex(parallaxImage.getBgColor());
        setElements(parallaxImage.getElements());
    }

    public void resetGyro() {
        // A zero offset removes every layer translation and every mask displacement.
        setOffset(new float[] {0.0f, 0.0f});
    }

    public void clearTextures() {
        recycleBitmaps();
        deleteTextures();
        // Set after deleting so the next frame uploads again from bitmaps added since.
        needsTextureReload = true;
    }

    public void onPause() {
    }

    public static final Companion Companion = new Companion(null);

    public ParallaxRenderer(Context context, RotationSource rotationAsker) {
        this.rotationAsker = rotationAsker;

        // Four bytes per float; direct native-order memory because GL reads it outside the Java
        // heap.
        FloatBuffer fb = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(QUAD_VERTICES);
        vertexBuffer = fb;

        FloatBuffer tb = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
        tb.put(TEXTURE_COORDS);
        texCoordBuffer = tb;

        // Passes the current configuration orientation to the rotation source before the listener
        // is set.
        this.rotationAsker.setOrientation(context.getResources().getConfiguration().orientation);

        final class RotationCallback extends Lambda implements Function1 {
            RotationCallback() {
                super(1);
            }

            public final void onRotationChanged(float[] it) {
                ParallaxRenderer.this.setOffset(it);
            }

            @Override
            public Object c(Object obj) {
                // Each value from the rotation source is stored as the offset read by onDrawFrame.
                onRotationChanged((float[]) obj);
                return Unit.a;
            }
        }

        rotationAsker.setRotationListener(new RotationCallback());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

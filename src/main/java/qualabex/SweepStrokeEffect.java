/*
 * Draws a thin rotating colour-wheel outline inside a key whenever its icon drawable reports the
 * pressed state; key backgrounds are drawn as plain cached bitmaps. setSize builds a SweepGradient
 * at the origin and records the keyboard centre, and drawIcon moves the sweep's centre to that
 * point in key-local coordinates and rotates it by the current angle. Each draw call turns the
 * angle by 15 degrees and lowers fadeLevel by 0.2 toward zero. setKey raises fadeLevel back to 1,
 * and isRunning is true only while it is above zero. The state queries return constants, and
 * setState and drawLabel change nothing. reset zeroes the angle and fade and hands cached bitmaps
 * to Glide's BitmapPool.
 */
package qualabex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.core.DensityUtils;

public final class SweepStrokeEffect implements LedEffect {

    private final int[] colors;

    private final Matrix matrix;

    private SparseArray bitmapCache;
    private SparseArray rectCache;
    private Paint paint;

    private float angle;
    private float centerX;
    private float centerY;
    private Shader shader;

    private int width;
    private int height;

    /**
     * Half of each key-background inset dimension, used to place the outline inside the key.
     */
    private final float insetX;
    private final float insetY;
    private final float cornerRadius;

    /**
     * Degrees added to angle per draw call, so 24 calls make a full turn.
     */
    private final float rotationSpeed;
    private final float strokeWidth;

    /**
     * setKey sets fadeLevel to pulseStep (1). Each draw lowers it by pulseStep / 5 (0.2) until it
     * is no longer above baseline (0).
     */
    private final float pulseStep;
    private final float baseline;
    private float fadeLevel;

    public SweepStrokeEffect(Led led) {
        Intrinsics.checkNotNullParameter(led, "led");
        this.rotationSpeed = 15f;
        this.pulseStep = 1f;
        this.baseline = 0.0f;
        this.fadeLevel = baseline;

        this.insetX = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset) / 2f;
        this.insetY = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset) / 2f;
        this.matrix = new Matrix();
        this.colors = ColorArrays.toColorArrayWithAlpha(0.8f, led.getColors());
        // Outline width: 1 dp converted to pixels for the current screen density.
        this.strokeWidth = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 1.0f);

        Resources resource = AppContext.getInstance().getContext().getResources();
        this.cornerRadius = resource.getDimensionPixelSize(R.dimen.custom_keyboard_normal_radius);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The angle turns on every call, even after the fade has ended.
        this.angle = (this.angle + this.rotationSpeed) % 360f;
        float value = this.fadeLevel;
        // Starting from 1, the fade reaches zero after about five draws.
        if (value > baseline) {
            this.fadeLevel = value - this.pulseStep / 5;
        }
    }

    @Override
    public int getDuration() {
        return 60;
    }

    @Override
    public boolean isHighlighted() {
        return true;
    }

    @Override
    public boolean isPressed() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public void setState(boolean isDown,
                         boolean hasRadiation,
                         boolean hasShadow,
                         boolean hasGlow) {
    }

    @Override
    public void setKey(KeyboardKey key) {
        // Restarts the fade at 1, which makes isRunning true for the next draws.
        this.fadeLevel = this.pulseStep;
    }

    @Override
    public void drawLabel(
            Canvas canvas,
            KeyboardKey key,
            String label,
            int start,
            int end,
            float x,
            float y,
            Paint keyPaint
    ) {
        // Only checks its arguments; this effect draws no label text.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(keyPaint, "keyPaint");
    }

    @Override
    public void drawIcon(Drawable drawable,
                         Canvas canvas,
                         int keyLeft,
                         int keyTop,
                         int keyWidth,
                         int keyHeight) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int[] stateValues = drawable.getState();
        Intrinsics.checkNotNullExpressionValue(stateValues, "getState(...)");

        // Only icons whose drawable state includes state_pressed get the outline; for any other
        // state this method draws nothing.
        boolean pressed = ArraysKt.contains(stateValues, android.R.attr.state_pressed);
        if (!pressed) {
            return;
        }

        SparseArray sparseArray = rectCache;
        Object obj = sparseArray;
        if (obj == null) {
            sparseArray = new SparseArray();
        }
        // The outline rectangle is looked up by keyWidth and sized only while it is still empty.
        int key = keyWidth;
        obj = sparseArray.get(key);
        RectF rectF = (RectF) obj;
        if (rectF == null) {
            rectF = new RectF();
        }
        RectF cachedRect = rectF;

        boolean empty = cachedRect.isEmpty();
        if (empty) {
            float two = 2;

            // For example, keyWidth 100 and insetX 3 give a rect from 0 to 94. The canvas
            // translation below shifts it by 3.
            cachedRect.set(0f, 0f, keyWidth - insetX * two, keyHeight - two * insetY);
            sparseArray.put(key, cachedRect);
        }

        Paint strokePaint = getStrokePaint();
        // Rotate the origin-centred sweep, then move its centre to the keyboard centre in
        // key-local coordinates. With centerX 540 and keyLeft 100 the centre falls at x 440, so
        // each key shows the part of the colour wheel facing it.
        matrix.setRotate(this.angle, 0f, 0f);
        matrix.postTranslate(centerX - keyLeft, centerY - keyTop);
        Shader gradientShader = shader;

        // There is no shader before setSize, so no outline is drawn until then.
        if (gradientShader != null) {
            shader.setLocalMatrix(this.matrix);
            strokePaint.setShader(gradientShader);
            canvas.translate(insetX, insetY);
            float radius = this.cornerRadius;
            // The outline uses the key-background corner radius and is stroked at strokeWidth.
            canvas.drawRoundRect(cachedRect, radius, radius, strokePaint);
            canvas.translate(-insetX, -insetY);
        }
    }

    @Override
    public boolean isRunning() {
        // Depends only on the fade level, not on the rotation.
        return this.fadeLevel > 0.0f;
    }

    @Override
    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        this.centerX = width / 2f;
        this.centerY = height / 2f;
        // SweepGradient needs at least two colours, so a single colour is doubled into a flat
        // sweep. Null positions spread the colours evenly around the circle.
        this.shader = new SweepGradient(0.0f, 0.0f,
                this.colors.length == 1 ? new int[] {this.colors[0], this.colors[0]} : this.colors, null);
    }

    @Override
    public void drawKey(
            KeyboardKey kbKey,
            Drawable drawable,
            Canvas canvas,
            int keyX,
            int keyY,
            int keyWidth,
            int keyHeight
    ) {
        Intrinsics.checkNotNullParameter(kbKey, "kbKey");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");


        // Keys get no effect here: the drawable is rasterised at key size, cached unless it is a
        // BitmapDrawable, and drawn as it is at the key position.
        SparseArray sparseArray = bitmapCache;
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        bitmapCache = sparseArray;

        int bitmapHash = this.keyBitmapKey(kbKey, drawable, keyWidth, keyHeight);
        Bitmap originalBitmap = (Bitmap) sparseArray.get(bitmapHash);

        boolean invalid = BitmapValidity.isBitmapInvalid(originalBitmap);
        if (invalid) {
            originalBitmap = BitmapUtils.drawableToBitmap(drawable, keyWidth, keyHeight, Bitmap.Config.ARGB_8888);

            // A failed rasterisation skips this key for the frame and caches nothing.
            if (BitmapValidity.isBitmapInvalid(originalBitmap)) return;

            boolean mayHaveEffects = !(drawable instanceof BitmapDrawable);
            if (mayHaveEffects) {
                sparseArray.put(bitmapHash, originalBitmap);
            }
        }
        canvas.translate(keyX, keyY);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.translate(-keyX, -keyY);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    public int keyBitmapKey(KeyboardKey kbKey,
                            Drawable drawable,
                            int itemWidth,
                            int itemHeight) {
        return LedEffectUtil.computeKeyHash(this, kbKey, drawable, itemWidth, itemHeight);
    }

    public Paint getStrokePaint() {

        // When the paint field is null, a new anti-aliased stroke paint of strokeWidth is built;
        // drawIcon sets its shader before each use.
        Paint strokePaint = this.paint;
        Paint localPaint = strokePaint;
        if (strokePaint == null) {
            localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            localPaint.setStyle(Paint.Style.STROKE);
            localPaint.setStrokeWidth(this.strokeWidth);
            localPaint.setShader(localPaint.getShader());
        }
        return localPaint;
    }

    @Override
    public void reset() {
        // Fade and angle return to their starting values, so isRunning stays false until the next
        // setKey.
        this.fadeLevel = this.baseline;
        matrix.reset();
        this.angle = 0f;
        SparseArray<?> rectArray = rectCache;
        if (rectArray != null) {
            rectArray.clear();
        }
        SparseArray items = bitmapCache;
        if (items != null) {
            // Unrecycled bitmaps go back to Glide's pool, and the cache is then dropped so this
            // effect draws none of them again.
            BitmapPool bitmapPool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
            Intrinsics.checkNotNullExpressionValue(bitmapPool, "getBitmapPool(...)");
            int length = items.size();

            for (int i = 0; i < length; i++) {
                items.keyAt(i);
                Bitmap bitmap = (Bitmap) items.valueAt(i);
                if (!bitmap.isRecycled()) {
                    bitmapPool.put(bitmap);
                }
            }
            items.clear();
        }
        bitmapCache = null;
    }

}

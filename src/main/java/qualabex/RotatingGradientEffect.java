/*
 * Paints keyboard keys, icons and label text with one horizontal multi-colour gradient that spans
 * the keyboard width and turns around a pivot point. Constructed with style 0, it instead draws
 * white text and leaves key drawables untinted. setSize must run first: it fixes the pivot and
 * builds the LinearGradient that every draw path reads, and until then the gradient is null. Each
 * draw call advances the angle while the PulseAnimator is active, and drawKey, drawIcon and
 * drawLabel then rotate the shader's local matrix by that angle and shift it by the key position.
 * Drawables are rasterised into a SparseArray cache and recoloured with SRC_IN compositing, and
 * reset returns those bitmaps to Glide's BitmapPool and restores the led's starting angle.
 */
package qualabex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.Intrinsics;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;
import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;

public final class RotatingGradientEffect implements LedEffect {
    private final Led led;

    private final PorterDuffXfermode xfermode;
    /**
     * Colours from the led, converted once at construction. setSize builds a padded copy when
     * there are fewer than seven, so this array itself is only read.
     */
    private final int[] colors;

    private final Matrix matrix;
    private final float speed;
    private Shader gradient;
    private Paint paint;
    private float centerX;
    private float centerY;
    /**
     * Rotation in degrees, as Matrix.setRotate takes it. draw wraps it with % 360, and reset
     * restores the led's starting value.
     */
    private float radian;
    /**
     * Last size passed to setSize. Both start at 0, so a first setSize(0, 0) returns early and
     * leaves gradient null.
     */
    private int width;
    private int height;

    private boolean useSolidColor;

    private final float horizontalInset;

    private final float verticalInset;
    /**
     * Rasterised drawables keyed by the hash from bitmapKey or keyBitmapKey. The draw paths create
     * it lazily, and reset sets it to null after handing its bitmaps to the pool.
     */
    private SparseArray bitmapCache;

    private final PulseAnimator animator;

    /**
     * These flags are copied from setState and reported back by isSelected, isPressed, isLocked
     * and isHighlighted; nothing else in this class reads them.
     */
    private boolean hasStroke;
    private boolean hasFill;
    private boolean hasShadow;
    private boolean hasGlow;

    public RotatingGradientEffect(Led led, int ledStyle) {
        Intrinsics.checkNotNullParameter(led, "led");
        this.led = led;
        this.speed = led.getSpeed();
        this.matrix = new Matrix();
        this.colors = ColorArrays.toColorArray(led.getColors());
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // Style 0 selects plain drawing: drawLabel paints white text and drawKey draws the
        // drawable untouched, while drawIcon still applies the gradient.
        this.useSolidColor = ledStyle == 0;
        this.radian = led.getRadian();
        Resources resources = AppContext.getInstance().getContext().getResources();
        this.horizontalInset = resources.getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        this.verticalInset = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);

        this.animator = new PulseAnimator(0.8f, 1.8f, null, 0L, 12, null);
    }

    /**
     * Spreads the stops evenly from 0 to 1, one per colour: seven colours give a step of 1/6 and
     * stops 0, 0.167, ..., 1. setSize always passes at least seven colours, so the divisor there
     * is at least 6.
     */
    private float[] computeStops(int[] colors) {
        float[] stops = new float[colors.length];
        float step = 1f / (colors.length - 1);
        for (int i = 0; i < colors.length; i++) {
            stops[i] = i * step;
        }
        return stops;
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Nothing is painted here; this only advances the angle, and stops doing so once the
        // animator is no longer active.
        if (!isRunning()) {
            return;
        }
        // The animator's value for this frame scales the led's speed; for example radian 350,
        // value 1 and speed 20 give 370 % 360 = 10.
        float f = animator.update(getDuration());
        radian = (radian + f * speed) % 360;
    }

    @Override
    public int getDuration() {
        return 40;
    }

    @Override
    public boolean isHighlighted() {
        return hasGlow;
    }

    @Override
    public boolean isPressed() {
        return hasFill;
    }

    @Override
    public boolean isSelected() {
        return hasStroke;
    }

    @Override
    public void setState(boolean isDown, boolean hasRadiation, boolean hasShadow, boolean hasGlow) {
        // isDown feeds isSelected, hasRadiation isPressed, hasShadow isLocked and hasGlow
        // isHighlighted.
        this.hasStroke = isDown;
        this.hasFill = hasRadiation;
        this.hasShadow = hasShadow;
        this.hasGlow = hasGlow;
    }

    @Override
    public void setKey(KeyboardKey key) {
        // isRunning reads animator.isActive, so whether draw advances the angle depends on the
        // animator's state after this call.
        PulseAnimator.addDurationDefault(this.animator, 0L, 1, null);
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
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(keyPaint, "keyPaint");
        // Rotate about the pivot from setSize, then shift by minus the key position. Ignoring
        // rotation, key-local point (0, 0) then samples the gradient at the key's x, so
        // neighbouring keys show consecutive parts of one keyboard-wide gradient.
        matrix.setRotate(this.radian, centerX, centerY);
        matrix.postTranslate(-key.getX(), -key.getY());
        // gradient is null until setSize builds it; in gradient mode the text then falls back to
        // keyPaint's own colour.
        if (gradient != null) {
            gradient.setLocalMatrix(matrix);
        }
        if (this.useSolidColor) {
            keyPaint.setColor(Color.WHITE);
            keyPaint.setShader(null);
        } else {
            keyPaint.setShader(gradient);
        }

        canvas.drawText(label, start, end, x, y, keyPaint);
        // keyPaint belongs to the caller, so the shader is cleared to keep it out of later text;
        // in plain mode the colour stays white.
        keyPaint.setShader(null);
    }

    @Override
    public void drawIcon(Drawable icon,
                         Canvas canvas,
                         int keyLeft,
                         int keyTop,
                         int keyWidth,
                         int keyHeight) {
        Intrinsics.checkNotNullParameter(icon, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The cache is created on first use and lasts until reset sets it to null.
        SparseArray sparseArray = bitmapCache;
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        bitmapCache = sparseArray;

        int stateHash = this.bitmapKey(icon, keyLeft, keyTop, keyWidth, keyHeight);
        Bitmap originalBitmap = (Bitmap) sparseArray.get(stateHash);

        boolean invalid = BitmapValidity.isBitmapInvalid(originalBitmap);
        // No usable cached bitmap, so the icon is rasterised inside the insets: keyWidth 100 with
        // horizontalInset 6 gives a bitmap 100 - 12 = 88 px wide.
        if (invalid) {
            float two = 2;
            int width = keyWidth - (int) (this.horizontalInset * two);
            int height = keyHeight - (int) (this.verticalInset * two);

            originalBitmap = BitmapUtils.drawableToBitmap(icon, width, height, Bitmap.Config.ARGB_8888);

            // If rasterising fails, the icon is skipped for this frame and nothing is cached, so
            // the next call tries again.
            if (BitmapValidity.isBitmapInvalid(originalBitmap)) return;

            // Icons are cached whatever their drawable type, unlike key drawables in drawKey.
            sparseArray.put(stateHash, originalBitmap);
        }

        Paint paint = this.obtainPaint();
        matrix.setRotate(radian, centerX, centerY);
        matrix.postTranslate(-keyLeft, -keyTop);
        if (gradient != null) {
            gradient.setLocalMatrix(matrix);
        }

        // The canvas moves by the insets before the layer is saved, so the bitmap drawn at (0, 0)
        // lands inside the key's padding.
        canvas.translate(this.horizontalInset, verticalInset);
        // In the offscreen layer the bitmap is the destination. The SRC_IN rectangle keeps
        // gradient colour only where the bitmap has alpha, so the icon's shape is recoloured and
        // its transparent parts stay clear.
        int layer = canvas.saveLayer(0, 0, keyWidth, keyHeight, null);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        paint.setShader(this.gradient);
        paint.setXfermode(xfermode);
        canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        paint.setXfermode(null);

        // Compositing the layer back and undoing the translation return the canvas to the state
        // the caller gave it.
        canvas.restoreToCount(layer);
        canvas.translate(-horizontalInset, -verticalInset);
    }


    @Override
    public boolean isRunning() {
        return this.animator.isActive();
    }

    @Override
    public void setSize(int width, int height) {
        // Skipping an unchanged size avoids building a new shader on every call.
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        this.centerX = width / 2f;
        // The pivot is the horizontal middle, raised by the vertical inset; for 1080 x 600 with an
        // inset of 4 it is (540, 296).
        this.centerY = height / 2f - verticalInset;

        // Repeat the colors so the gradient has at least seven stops
        int[] color = this.colors;
        // For three colours A, B, C the padded array is A, B, C, A, B, C, A; seven or more colours
        // are used as they are.
        if (color.length < 7) {
            int[] results = new int[7];
            for (int i = 0; i < 7; i++) {
                results[i] = colors[i % colors.length];
            }
            color = results;
        }

        float gradientWidth = this.width;
        Intrinsics.checkNotNull(color);
        float[] stops = this.computeStops(color);
        // The gradient runs horizontally across the full width, and CLAMP extends the end colours
        // beyond it; with width 1080 and seven colours, the stops fall every 180 px.
        this.gradient = new LinearGradient(0f, 0f, gradientWidth, 0f, color, stops, Shader.TileMode.CLAMP);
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
        // A BitmapDrawable whose bitmap fails the validity check is skipped; otherwise the
        // drawable is drawn at key size at the key position.
        if (this.useSolidColor) {
            if (drawable instanceof BitmapDrawable && BitmapValidity.isBitmapInvalid(((BitmapDrawable) drawable).getBitmap())) {
                return;
            }

            drawable.setBounds(0, 0, keyWidth, keyHeight);
            canvas.translate(keyX, keyY);
            drawable.draw(canvas);
            canvas.translate(-keyX, -keyY);
        } else {

            SparseArray sparseArray = bitmapCache;
            if (sparseArray == null) {
                sparseArray = new SparseArray();
            }
            bitmapCache = sparseArray;

            int bitmapHash = this.keyBitmapKey(kbKey, drawable, keyWidth, keyHeight);
            Bitmap originalBitmap = (Bitmap) sparseArray.get(bitmapHash);

            boolean invalid = BitmapValidity.isBitmapInvalid(originalBitmap);
            if (invalid) {

                // Keys are rasterised at the full key size with no inset, unlike icons.
                originalBitmap = BitmapUtils.drawableToBitmap(drawable, keyWidth, keyHeight, Bitmap.Config.ARGB_8888);

                if (BitmapValidity.isBitmapInvalid(originalBitmap)) return;

                // A BitmapDrawable is rasterised again on every call and never stored, so only
                // other drawable types occupy the cache.
                boolean mayHaveEffects = !(drawable instanceof BitmapDrawable);
                if (mayHaveEffects) {
                    sparseArray.put(bitmapHash, originalBitmap);
                }
            }

            Paint paint = this.obtainPaint();
            matrix.setRotate(this.radian, centerX, centerY);
            // This applies the same shader alignment as drawLabel, taken from kbKey's own
            // position.
            matrix.postTranslate(-kbKey.getX(), -kbKey.getY());

            if (gradient != null) {
                gradient.setLocalMatrix(matrix);
            }

            canvas.translate(keyX, keyY);
            // Same SRC_IN recolouring as drawIcon, with the layer sized to the bitmap.
            int layer = canvas.saveLayer(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), null);

            canvas.drawBitmap(originalBitmap, 0, 0, null);
            paint.setShader(this.gradient);
            paint.setXfermode(xfermode);
            canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
            canvas.translate(-keyX, -keyY);
        }

    }

    @Override
    public boolean isLocked() {
        return this.hasShadow;
    }

    public int bitmapKey(Drawable drawable,
                         int itemX,
                         int itemY,
                         int itemWidth,
                         int itemHeight) {
        return LedEffectUtil.computeStateHash(this, drawable, itemX, itemY, itemWidth, itemHeight);
    }

    public int keyBitmapKey(KeyboardKey kbKey, Drawable drawable, int keyWidth, int keyHeight) {
        return LedEffectUtil.computeKeyHash(this, kbKey, drawable, keyWidth, keyHeight);
    }

    public Paint obtainPaint() {

        // The anti-aliased paint is created once and kept in the field. The shader is set on every
        // call, so a gradient rebuilt by setSize is picked up.
        Paint strokePaint = this.paint;
        Paint localPaint = strokePaint;
        if (strokePaint == null) {
            localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint = localPaint;
        localPaint.setShader(gradient);
        return localPaint;
    }

    @Override
    public void reset() {
        // The angle and the animator go back to their starting state, so the next frames restart
        // from the led's angle.
        matrix.reset();
        this.radian = this.led.getRadian();

        animator.reset();

        SparseArray items = bitmapCache;
        if (items != null) {
            // Bitmaps not yet recycled go to Glide's pool and must not be drawn here afterwards,
            // so the cache is cleared and dropped and the next draw rasterises again.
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

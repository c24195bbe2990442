/*
 * Draws keyboard keys, icons and labels filled by a rotating sweep gradient built from an Led's
 * colors. setSize builds the gradient and fixes the keyboard center. draw advances a shared
 * rotation angle while the PulseAnimator is active. Each drawKey, drawIcon and drawLabel call then
 * sets the shader's local matrix, so one gradient centered on the keyboard spans all keys. Key and
 * icon shapes are rasterized into a SparseArray cache keyed by a state hash and colored through an
 * SRC_IN layer, and reset hands cached bitmaps to Glide's pool; in mode 0, keys are drawn plainly
 * and labels in white.
 */
package qualabex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Renders a rotating SweepGradient over key bitmaps and labels.
 */
public final class LedSweepRenderer implements LedEffect {

    /**
     * A single color is doubled in setSize, because SweepGradient needs at least two colors.
     */
    private final int[] colors;
    private final float speed;
    private final PulseAnimator rotationAnimator;
    private final Matrix rotationMatrix = new Matrix();
    /**
     * Rotation in degrees, advanced by draw and reduced with % 360; for example, 357 plus a step
     * of 6 gives 363, which becomes 3.
     */
    private float rotationAngle;
    private Paint cachedPaint;
    /**
     * Raw SparseArray of Bitmap values, created lazily by drawIcon or drawKey and dropped by
     * reset; icons and keys share it and are told apart only by their hash keys.
     */
    private SparseArray bitmapCache;
    private boolean selected, pressed, locked, highlighted;
    /**
     * Null until the first setSize, so earlier draw calls paint with no shader.
     */
    private Shader sweepShader;
    private float centerX, centerY;
    private int viewWidth, viewHeight;
    private final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Pixel insets read from dimension resources; they shrink icon bitmaps, offset icons, and
     * raise the gradient center.
     */
    private final float horizontalInset;
    private final float verticalInset;
    private boolean staticMode;

    public LedSweepRenderer(Led keyboardLed, int mode) {
        speed = keyboardLed.getSpeed();
        colors = ColorArrays.toColorArray(keyboardLed.getColors());
        staticMode = mode == 0;  // mode 0 draws keys without the gradient
        horizontalInset = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        verticalInset = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);
        rotationAnimator = new PulseAnimator(0.8f, 1.8f, null, 0L, 12, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isRunning()) {
            return;
        }
        // Nothing is painted here: the angle grows by speed times the animator factor for a 40 ms
        // step, e.g. speed 5 with factor 1.2 adds 6 degrees.
        float factor = rotationAnimator.update(getDuration());
        rotationAngle += speed * factor;
        rotationAngle %= 360;
    }

    @Override
    public int getDuration() {
        return 40;
    }

    @Override
    public boolean isRunning() {
        return rotationAnimator.isActive();
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted) {
        this.selected = selected;
        this.pressed = pressed;
        this.locked = locked;
        this.highlighted = highlighted;
    }

    @Override
    public void setSize(int width, int height) {
        // Repeated calls with the same size keep the existing shader and center.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            centerX = width / 2f;
            // The center is raised by the vertical inset, e.g. 1080×600 with an inset of 4 gives
            // (540, 296).
            centerY = height / 2f - verticalInset;
            // The gradient is centered at the origin; each draw call moves it with its local
            // matrix.
            sweepShader = new SweepGradient(0, 0,
                    colors.length == 1 ? new int[] {colors[0], colors[0]} : colors, null);
        }
    }

    @Override
    public void setKey(KeyboardKey kbKey) {
        // Each setKey call passes the rotation animator to PulseAnimator.addDurationDefault;
        // isRunning and draw both depend on that animator being active.
        PulseAnimator.addDurationDefault(rotationAnimator, 0L, 1, null);
    }

    @Override
    public void drawLabel(Canvas canvas, KeyboardKey kbKey, String label, int start, int end, float x, float y, Paint paint) {
        // Rotates about the origin, then translates to the keyboard center in key-local
        // coordinates; with centerX 540, a key at x 100 sees the center at 440.
        rotationMatrix.setRotate(rotationAngle, 0, 0);
        rotationMatrix.postTranslate(centerX - kbKey.getX(), centerY - kbKey.getY());
        if (sweepShader != null) sweepShader.setLocalMatrix(rotationMatrix);
        if (staticMode) {
            paint.setColor(Color.WHITE);
            paint.setShader(null);
        } else {
            paint.setShader(sweepShader);
        }
        canvas.drawText(label, start, end, x, y, paint);
        // Clears the shader on the caller's paint so later text drawn with that paint isn't
        // gradient-filled.
        paint.setShader(null);
    }

    @Override
    public void drawIcon(Drawable drawable, Canvas canvas, int x, int y, int width, int height) {
        // Cache the rendered icon bitmap
        SparseArray cache = bitmapCache;
        if (cache == null) {
            cache = bitmapCache = new SparseArray<>();
        }
        // The hash comes from LedEffectUtil over this renderer, the drawable and the geometry.
        int mask = computeBitmapKey(drawable, x, y, width, height);
        Bitmap bitmap = (Bitmap) cache.get(mask);
        if (BitmapValidity.isBitmapInvalid(bitmap)) {
            // The bitmap is shrunk by the inset on each side, e.g. a width of 100 with an inset of
            // 6 gives 88.
            int bitmapWidth = width - (int) (horizontalInset * 2);
            int bitmapHeight = height - (int) (verticalInset * 2);
            bitmap = BitmapUtils.drawableToBitmap(drawable, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(bitmap)) return;
            cache.put(mask, bitmap);
        }
        Paint paint = obtainPaint();
        // Setup the rotation matrix
        rotationMatrix.setRotate(rotationAngle, 0, 0);
        rotationMatrix.postTranslate(centerX - x, centerY - y);
        if (sweepShader != null) sweepShader.setLocalMatrix(rotationMatrix);
        // The canvas is shifted by the insets only; x and y affect the hash and gradient placement
        // but not where the icon is drawn.
        canvas.translate(horizontalInset, verticalInset);
        // An offscreen layer makes SRC_IN keep the gradient only where the icon's own pixels are
        // opaque, not over earlier canvas content.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setShader(sweepShader);
        paint.setXfermode(srcInXfermode);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        canvas.translate(-horizontalInset, -verticalInset);
    }


    @Override
    public void reset() {
        rotationMatrix.reset();
        rotationAngle = 0;
        rotationAnimator.reset();
        SparseArray cache = bitmapCache;
        if (cache != null) {
            // Cached bitmaps that are not yet recycled go into Glide's bitmap pool for reuse.
            BitmapPool bitmapPool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
            for (int i = 0, size = cache.size(); i < size; ++i) {
                cache.keyAt(i);
                Bitmap bitmap = (Bitmap) cache.valueAt(i);
                if (!bitmap.isRecycled()) {
                    bitmapPool.put(bitmap);
                }
            }
            cache.clear();
        }
        // With the cache nulled, the next drawIcon or drawKey allocates a new one and re-renders
        // its bitmaps.
        bitmapCache = null;
    }

    @Override
    public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int x, int y, int width, int height) {
        if (staticMode) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A BitmapDrawable whose bitmap is invalid is skipped without drawing.
                if (BitmapValidity.isBitmapInvalid(bitmap)) return;
            }
            // Bounds stay at the origin, and the canvas translation places the key, which is then
            // undone.
            drawable.setBounds(0, 0, width, height);
            canvas.translate(x, y);
            drawable.draw(canvas);
            canvas.translate(-x, -y);
        } else {
            // Cache the rendered key bitmap
            SparseArray cache = bitmapCache;
            if (cache == null) {
                cache = bitmapCache = new SparseArray<>();
            }
            int key = computeKeyBitmapKey(kbKey, drawable, width, height);
            Bitmap bitmap = (Bitmap) cache.get(key);
            if (BitmapValidity.isBitmapInvalid(bitmap)) {
                bitmap = BitmapUtils.drawableToBitmap(drawable, width, height, Bitmap.Config.ARGB_8888);
                if (BitmapValidity.isBitmapInvalid(bitmap)) return;
                // Bitmaps rendered from a BitmapDrawable are not cached
                if (!(drawable instanceof BitmapDrawable)) {
                    cache.put(key, bitmap);
                }
            }
            Paint paint = obtainPaint();
            // Setup the rotation matrix
            rotationMatrix.setRotate(rotationAngle, 0, 0);
            rotationMatrix.postTranslate(centerX - kbKey.getX(), centerY - kbKey.getY());
            if (sweepShader != null) sweepShader.setLocalMatrix(rotationMatrix);
            canvas.translate(x, y);
            // The layer is sized to the cached bitmap, so the gradient rectangle covers exactly
            // the key shape.
            int saveCount = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Use paint to draw the SweepGradient with SRC_IN mode
            paint.setShader(sweepShader);
            paint.setXfermode(srcInXfermode);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
            canvas.translate(-x, -y);
        }
    }

    public int computeBitmapKey(Drawable drawable, int x, int y, int width, int height) {
        return LedEffectUtil.computeStateHash(this, drawable, x, y, width, height);
    }

    public int computeKeyBitmapKey(KeyboardKey kbKey, Drawable drawable, int width, int height) {
        return LedEffectUtil.computeKeyHash(this, kbKey, drawable, width, height);
    }

    /**
     * Lazily creates one anti-aliased Paint shared by drawIcon and drawKey, and reapplies the
     * current sweepShader each call because setSize may have replaced it.
     */
    public Paint obtainPaint() {
        Paint paint = cachedPaint;
        if (paint == null) {
            cachedPaint = paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setShader(sweepShader);
        return paint;
    }
}

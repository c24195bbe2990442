/*
 * Tints keyboard keys, icons and labels with a colour that cycles through the led's colour list.
 * While the loop timer is active, each draw call advances a progress value in [0, 1]. It maps that
 * progress to a colour by blending linearly between evenly spaced stops, and the key, icon and
 * label methods then paint with that current colour. setSize builds the stops and the per-frame
 * step, and until it has run, progress below 1 maps to colour 0. Rendered key and icon bitmaps are
 * cached in a sparse array, and reset hands them to Glide's bitmap pool.
 */
package qualabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatedGradientBackground implements LedEffect {
    /**
     * Evenly spaced positions in [0, 1], one per colour; null until setSize runs with a changed
     * size, and also when there are no colours.
     */
    private float[] stops;
    /**
     * SRC_IN keeps the filled colour only where the layer already has pixels, so the rect fill
     * tints the bitmap's visible shape.
     */
    private final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private boolean pressed;
    private boolean selected;
    private boolean hovered;
    private boolean disabled;
    private Paint paint;
    private final float horizontalInset;
    private final float verticalInset;
    private final PulseAnimator loopTimer;
    private final int[] colors;
    /**
     * Position in the colour cycle, advanced by progressStep on each running draw and wrapped to 0
     * once past 1.
     */
    private float progress;
    private int currentColor;
    /**
     * Rendered bitmaps keyed by LedEffectUtil hashes; created lazily by drawIcon or drawKey and
     * dropped by reset.
     */
    private SparseArray bitmapCache;
    private boolean plainMode;

    /**
     * Stays 0.1 until setSize derives a step from the stop count.
     */
    private float progressStep;
    private int width;
    private int height;

    // --- Helpers ---
    private float[] computeStops() {
        if (colors.length != 0) {
            int count = colors.length;
            // One colour gets one stop at 1, so every progress gives that colour.
            if (count == 1) return new float[] {1f};
            float[] result = new float[count];
            // For three colours the step is 0.5, giving stops 0, 0.5 and 1.
            float step = 1f / (count - 1);
            for (int i = 0; i < count; i++) {
                result[i] = i * step;
            }
            return result;
        }
        return null;
    }

    private float interpolationFraction(float v, float start, float end) {
        // Gives v's fraction of the segment, so v = 0.3 in [0, 0.5] gives 0.6. Stops strictly
        // increase whenever this is reached, so end - start is never zero.
        return (v - start) / (end - start);
    }

    /**
     * Finds the first stop at or above progress and blends the colours on either side of it.
     * Progress at or past 1 returns the last colour, and with no stops the result is 0.
     */
    private int colorAt(float progress) {
        if (progress >= 1f) {
            return colors[colors.length - 1];
        }
        float[] stops = this.stops;
        if (stops != null) {
            for (int i = 0, count = stops.length; i < count; i++) {
                float position = stops[i];
                if (progress <= position) {
                    // Progress at or below the first stop takes the first colour; with a single
                    // colour that stop is 1, so every progress gives it.
                    if (i == 0) {
                        return ArraysKt.first(colors);
                    }
                    return blendColors(colors[i - 1], colors[i], interpolationFraction(progress, stops[i - 1], position));
                }
            }
        }
        return 0;
    }

    private int blendColors(int color1, int color2, float fraction) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);
        // Each channel is rounded by adding 0.5 before truncation: red 0 to 255 at fraction 0.6
        // gives 153.5, stored as 153. The inputs' alpha is dropped, and the result is fully
        // opaque.
        r1 = (int) (r1 + ((r2 - r1) * fraction + 0.5));
        g1 = (int) (g1 + ((g2 - g1) * fraction + 0.5));
        b1 = (int) (b1 + ((b2 - b1) * fraction + 0.5));
        return Color.argb(0xff, r1, g1, b1);
    }

    public AnimatedGradientBackground(Led led, int i) {
        Intrinsics.checkNotNullParameter(led, "led");
        this.colors = ColorArrays.toIntArray(led.getColors());
        // Mode 0 selects plain mode; any other value enables the animated tint.
        this.plainMode = i == 0;
        Context context = AppContext.getInstance().getContext();
        horizontalInset = (float) context.getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        verticalInset = (float) context.getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);
        this.progressStep = 0.1f;
        Intrinsics.checkNotNullExpressionValue(this.colors, "colors");
        // Starts on the first colour, or on the fixed value -65536 when the list is empty.
        this.currentColor = ((this.colors.length == 0 ? 1 : 0) ^ 1) != 0 ? ArraysKt.first(this.colors) : -65536;
        this.loopTimer = new PulseAnimator(0f, 1f, null, 0L, 12, null);
    }


    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Nothing is painted here. A running effect only advances progress and recomputes
        // currentColor for the later key, icon and label calls.
        if (!isRunning()) {
            return;
        }
        loopTimer.update(getDuration());
        progress += progressStep;
        // With a single colour the step is 0.25, so progress runs 0.25, 0.5, 0.75, 1, and then
        // 1.25 wraps to 0; 1 itself is reached and shows the last colour.
        if (progress > 1f) {
            progress = 0f;
        }
        currentColor = colorAt(progress);
    }

    @Override
    public int getDuration() {
        return 40;
    }

    @Override
    public boolean isHighlighted() {
        return disabled;
    }

    @Override
    public boolean isPressed() {
        return selected;
    }

    @Override
    public boolean isSelected() {
        return pressed;
    }

    @Override
    public void setState(boolean isPressed, boolean isSelected, boolean isHighlighted, boolean isHovered) {
        pressed = isPressed;
        selected = isSelected;
        hovered = isHighlighted;
        disabled = isHovered;
    }

    @Override
    public void setKey(KeyboardKey kbKey) {
        PulseAnimator.addDurationDefault(loopTimer, 0L, 1, null);
    }

    @Override
    public void drawLabel(Canvas canvas, KeyboardKey key, String label, int x, int y, float drawableWidth, float drawableHeight, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(paint, "keyPaint");
        if (plainMode) {
            // In plain mode labels are opaque white and ignore the animation.
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(currentColor);
        }
        canvas.drawText(label, x, y, drawableWidth, drawableHeight, paint);
    }

    @Override
    public void drawIcon(Drawable drawable, Canvas canvas, int x, int y, int drawableWidth, int drawableHeight) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The cache is created on first use and stored back into the field so later calls reuse
        // it.
        SparseArray sparseArray = bitmapCache;
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        bitmapCache = sparseArray;
        int cacheKey = drawableCacheKey(drawable, x, y, drawableWidth, drawableHeight);
        Object obj = sparseArray.get(cacheKey);
        Bitmap bitmap = (Bitmap) obj;
        if (app.core.BitmapValidity.isBitmapInvalid(bitmap)) {
            // The bitmap is rendered smaller by twice each inset, so after the translate by the
            // insets below it sits centred in the drawable area.
            bitmap = app.core.BitmapUtils.drawableToBitmap(drawable, drawableWidth - (int) (horizontalInset * 2), drawableHeight - (int) (verticalInset * 2), Bitmap.Config.ARGB_8888);
            if (app.core.BitmapValidity.isBitmapInvalid(bitmap)) {
                // If rendering fails, the icon is skipped for this call and nothing is cached, so
                // the next call tries again.
                return;
            }
            sparseArray.put(cacheKey, bitmap);
        }
        Paint paint = getPaint();
        // Order matters here: translate, save a layer, draw the bitmap, then fill with SRC_IN so
        // only the bitmap's pixels take currentColor. Restoring composites the layer, and the
        // final translate undoes the offset.
        canvas.translate(horizontalInset, verticalInset);
        int i = canvas.saveLayer(0.0f, 0.0f, drawableWidth, drawableHeight, null);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        paint.setColor(currentColor);
        paint.setXfermode(srcInXfermode);
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
        // The paint is shared through getPaint, so its transfer mode is cleared before any other
        // use.
        paint.setXfermode(null);
        canvas.restoreToCount(i);
        canvas.translate(-horizontalInset, -verticalInset);
    }

    @Override
    public boolean isRunning() {
        return loopTimer.isActive();
    }

    @Override
    public void setSize(int width, int height) {
        // Stops and step are rebuilt only when the size changes. Width and height start at 0, so a
        // first call with 0 by 0 leaves stops null.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            float[] newStops = computeStops();
            stops = newStops;
            // Two colours give 1 / (2 * 4) = 0.125, so progress reaches 1 after eight running
            // draws.
            if (newStops != null && newStops.length != 0) {
                // Each frame advances by a quarter of 1 / number of stops
                this.progressStep = 1.0f / (newStops.length * 4);
            }
        }
    }

    @Override
    public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int x, int y, int drawableWidth, int drawableHeight) {
        Intrinsics.checkNotNullParameter(kbKey, "kbKey");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (plainMode) {
            // Plain mode draws the drawable as-is at x, y. It skips only a BitmapDrawable whose
            // bitmap fails the validity check.
            if (!(drawable instanceof BitmapDrawable) || !app.core.BitmapValidity.isBitmapInvalid(((BitmapDrawable) drawable).getBitmap())) {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
                float xf = (float) x;
                float yf = (float) y;
                canvas.translate(xf, yf);
                drawable.draw(canvas);
                canvas.translate(-xf, -yf);
            }
            return;
        }
        SparseArray sparseArray = bitmapCache;
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        bitmapCache = sparseArray;
        int cacheKey = keyCacheKey(kbKey, drawable, drawableWidth, drawableHeight);
        Object obj = sparseArray.get(cacheKey);
        Bitmap bitmap = (Bitmap) obj;
        if (app.core.BitmapValidity.isBitmapInvalid(bitmap)) {
            bitmap = app.core.BitmapUtils.drawableToBitmap(drawable, drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
            if (app.core.BitmapValidity.isBitmapInvalid(bitmap)) {
                return;
            }
            // A bitmap from a BitmapDrawable is used for this call but not cached, so it is
            // rendered again each time.
            if (!(drawable instanceof BitmapDrawable)) {
                sparseArray.put(cacheKey, bitmap);
            }
        }
        Paint paint = getPaint();
        float xf = (float) x;
        float yf = (float) y;
        canvas.translate(xf, yf);
        // Uses the same layer and SRC_IN sequence as drawIcon, but at x, y with no inset and with
        // the layer sized to the bitmap.
        int i = canvas.saveLayer(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), null);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        paint.setColor(currentColor);
        paint.setXfermode(srcInXfermode);
        canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(i);
        canvas.translate(-xf, -yf);
    }

    @Override
    public boolean isLocked() {
        return hovered;
    }

    public int drawableCacheKey(Drawable drawable, int x, int y, int drawableWidth, int drawableHeight) {
        return LedEffectUtil.computeStateHash(this, drawable, x, y, drawableWidth, drawableHeight);
    }

    public int keyCacheKey(KeyboardKey kbKey, Drawable drawable, int drawableWidth, int drawableHeight) {
        return LedEffectUtil.computeKeyHash(this, kbKey, drawable, drawableWidth, drawableHeight);
    }


    @Override
    public void reset() {
        progress = 0f;
        loopTimer.reset();
        SparseArray sparseArray = bitmapCache;
        if (sparseArray != null) {
            BitmapPool bitmapPool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
            Intrinsics.checkNotNullExpressionValue(bitmapPool, "getBitmapPool(...)");
            int size = sparseArray.size();
            // Every cached bitmap not yet recycled goes to Glide's bitmap pool for reuse. The
            // cache is then cleared and released, so the next draw call starts empty.
            for (int i = 0; i < size; i++) {
                sparseArray.keyAt(i);
                Bitmap bitmap = (Bitmap) sparseArray.valueAt(i);
                if (!bitmap.isRecycled()) {
                    bitmapPool.put(bitmap);
                }
            }
            sparseArray.clear();
        }
        bitmapCache = null;
    }

    /**
     * Creates one anti-aliased paint lazily and returns that same paint on later calls, so
     * drawIcon and drawKey share it.
     */
    public Paint getPaint() {
        Paint paint2 = paint;
        if (paint2 == null) {
            paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint = paint2;
        return paint2;
    }
}

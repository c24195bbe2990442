/*
 * Tints key labels, icons and key backgrounds with a repeating radial color gradient centered on
 * the keyboard, whose rings slide back and forth. setSize must run first: it sizes the color ring
 * from the keyboard's half diagonal and builds the first shader, and until then draw returns
 * without changing anything. Each draw call rotates the palette along the ring by the current
 * offset, reuses or creates a cached RadialGradient for that arrangement, then moves the offset
 * between 0 and 1 at a speed picked from the PulseAnimator. drawLabel, drawIcon and drawKey
 * position that shared shader per key, and reset returns cached bitmaps to Glide's pool.
 */
package qualabex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.raltanor.keyboardtheme.Led;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;
import kotlin.collections.ArraysKt;

public final class LedBounceEffect implements LedEffect {

    /**
     * Supplies the speed level read each frame; its active state is what isRunning reports, so
     * draw does nothing while it is idle.
     */
    private final PulseAnimator animator;

    // Properties set by setter methods
    private boolean pressed;
    private boolean highlighted;
    private boolean selected;
    private boolean locked;

    /**
     * Last size passed to setSize; both start at 0, so a first call with 0 by 0 counts as
     * unchanged and builds nothing.
     */
    private int keyboardWidth;
    private int keyboardHeight;
    /**
     * Gradient center in keyboard coordinates: the horizontal middle, and the vertical middle
     * raised by the vertical inset.
     */
    private float centerX;
    private float centerY;
    /**
     * Shader used by the drawing methods; setSize builds the first one, then draw replaces it each
     * frame with an entry from shaderCache.
     */
    private Shader shader;
    /**
     * Single Paint created lazily by obtainPaint and reused by drawIcon and drawKey.
     */
    private Paint paint;
    private Matrix matrix = new Matrix();

    /**
     * Palette repeated enough times to reach from the center to the corners; draw rewrites it in
     * place, and only setSize gives it a new length.
     */
    private int[] colorRing;
    /**
     * One gradient stop per colorRing entry, same length; setSize allocates it and draw fills it
     * each frame.
     */
    private float[] colorPositions;

    /**
     * Animation phase between 0 and 1; draw splits it into a whole shift of ring entries plus a
     * fractional stop offset.
     */
    private float offset;
    /**
     * Offset before the latest step; comparing it with offset gives the direction, and the end
     * clamps set it to force a reversal.
     */
    private float previousOffset;

    private final float baseSpeed = 0.5f;
    /**
     * Multipliers for offsetStep, giving 0.02, 0.04 or 0.06 per frame depending on the floored
     * animator level.
     */
    private float[] speedLevels = {baseSpeed, baseSpeed*2, baseSpeed*3};
    /**
     * Width of one color band in pixels, taken from the Led range.
     */
    private final float radius;
    private final int[] palette;

    /**
     * SRC_IN keeps the gradient only where the icon or key bitmap already has alpha, so shapes are
     * tinted rather than covered.
     */
    private final PorterDuffXfermode srcInMode;
    /**
     * Shaders keyed by hashShaderKey of colors and stops; grows with each new arrangement until
     * reset clears it.
     */
    private SparseArray<Shader> shaderCache = new SparseArray();
    private SparseArray<Bitmap> bitmapCache;

    /**
     * True when lightMode is 0: labels become plain white and key backgrounds are drawn
     * unmodified.
     */
    private boolean plainMode;
    /**
     * Insets in pixels: icons are rendered smaller by twice each and drawn shifted by them.
     */
    private final float horizontalInset;
    private final float verticalInset;

    /**
     * Distance between neighbouring stops; buildColorPositions replaces the constructor's 0.5 once
     * setSize has run.
     */
    private float colorStep;
    private final float offsetStep = 0.04f;

    /**
     * Rounds up to three decimals, e.g. 0.0625 becomes 0.063, matching the thousandth resolution
     * hashShaderKey uses for stops.
     */
    private float roundUpThousandth(final float value){
        return (float) Math.ceil(1000 * value) / 1000f;
    }

    /**
     * Places one stop per ring entry at a rounded-up step and stores that step in colorStep; with
     * 16 entries the step is 0.063 and the last stop is 0.945.
     */
    private float[] buildColorPositions(){
        if (colorRing == null) return null;
        float[] colorPositions = new float[colorRing.length];
        // step rounded up to the next thousandth
        colorStep = roundUpThousandth(1f / colorPositions.length);

        for (int index = 0; index < colorRing.length; index++){
            colorPositions[index] = index * colorStep;
        }
        return colorPositions;
    }

    /**
     * Centered at the origin with radius times the number of colors, so each band is radius pixels
     * wide; callers move the center through setLocalMatrix.
     */
    private Shader createShader(final float[] positions, final int[] colors){
        return new RadialGradient(0, 0, radius * colors.length, colors, positions, Shader.TileMode.REPEAT);
    }

    /**
     * Folds absolute colors, then stops floored to thousandths, into a 31-multiplier hash, so
     * frames with the same rotation and fraction reach the same cache entry.
     */
    private int hashShaderKey(final float[] positions, final int[] colors){
        int hash = 1;
        for (int color : colors) {
            hash = 31 * hash + Math.abs(color);
        }
        for (float position : positions) {
            hash = 31 * hash + (int) Math.floor(1000f*position);
        }
        return hash;
    }

    /**
     * The animator runs from 0 to speedLevels.length - 0.1, i.e. 2.9, whose floor is the last
     * speed index.
     */
    public LedBounceEffect(Led led, int lightMode){
        final Context context = AppContext.getInstance().getContext();
        this.palette = ColorArrays.toIntArray(led.getColors());
        this.radius = led.getRange();
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.plainMode = lightMode == 0;
        this.horizontalInset = context.getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        this.verticalInset = context.getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);

        this.colorStep = baseSpeed;

        animator = new PulseAnimator(0f, speedLevels.length - 0.1f, new LinearInterpolator(), 0L, 8, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn on the canvas here; this only advances the frame and picks the shader
        // the drawing methods use.
        if(!isRunning()) return;
        if (colorRing == null) return;
        if (colorPositions == null) return;

        int size = colorRing.length;
        // Example: a ring of 4 has colorStep 0.25; offset 0.625 gives shift 2 and fraction 0.125,
        // so stops become 0.125, 0.375, 0.625, 0.875 and each color moves two entries outward.
        int shift = (int) (offset / colorStep);
        float fraction = roundUpThousandth(offset % colorStep);

        for (int destination = 0; destination < colorRing.length; destination++) {
            // offset is at most 1 and colorStep at least 1/size, so shift is at most size and
            // adding size keeps the index non-negative; since the ring repeats the palette, source
            // modulo palette length gives the color that started there.
            int source = ((destination - shift) + size) % size;
            colorRing[destination] = palette[source % palette.length];
            colorPositions[destination] = destination*colorStep + fraction;
        }

        int shaderKey = hashShaderKey(colorPositions, colorRing);
        Shader cachedShader = shaderCache.get(shaderKey);

        if(cachedShader == null) {
            cachedShader = createShader(colorPositions, colorRing);
            shaderCache.put(shaderKey, cachedShader);
        }

        this.shader = cachedShader;

        // The floored animator output, clamped to the last index, picks this frame's speed
        // multiplier.
        float speedLevel = animator.update(getDuration());
        final int speedIndex = Math.min(ArraysKt.getLastIndex(speedLevels), (int) Math.floor(speedLevel));

        // keep moving in the current direction; the ends below reverse it
        float previousOffset = this.previousOffset;
        if(previousOffset > this.offset){
            this.previousOffset = this.offset;
            this.offset -= offsetStep*speedLevels[speedIndex];
        }else{
            this.previousOffset = this.offset;
            this.offset += offsetStep*speedLevels[speedIndex];
        }

        // At the top, offset is clamped to 1 and previousOffset set above it so the next frame
        // steps down; at the bottom both are zeroed so the next frame steps up. At the slowest
        // step, 0.99 becomes 1.01, is clamped to 1, and the next frame gives 0.98.
        if(this.offset > 1.0f) {
            this.offset = 1.0f;
            this.previousOffset = 1 + offsetStep;
        }else if (this.offset < 0.0f){
            this.offset = 0.0f;
            this.previousOffset = 0.0f;
        }
    }

    @Override
    public void reset() {
        // offset and direction go back to 0 and the shader cache empties; shader and colorRing
        // stay, so draw can resume without another setSize.
        matrix.reset();
        offset = 0;
        previousOffset = 0;
        animator.reset();
        shaderCache.clear();
        if (bitmapCache != null) {
            // Unrecycled cached bitmaps go back to Glide's pool; bitmapCache is then dropped and
            // recreated by the next icon or key draw.
            BitmapPool pool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
            for (int i = 0, s = bitmapCache.size(); i < s; i++) {
                bitmapCache.keyAt(i);
                Bitmap cache = bitmapCache.valueAt(i);
                if (!cache.isRecycled()) pool.put(cache);
            }
            bitmapCache.clear();
        }
        bitmapCache = null;
    }

    @Override
    public int getDuration() {
        // Passed to animator.update on each draw.
        return 30;
    }

    @Override
    public boolean isHighlighted() {
        return locked;
    }

    @Override
    public boolean isPressed() {
        return highlighted;
    }

    @Override
    public boolean isSelected() {
        return pressed;
    }

    @Override
    public boolean isRunning() {
        return animator.isActive();
    }

    @Override
    public void setState(boolean pressed, boolean highlighted, boolean selected, boolean locked) {
        this.pressed = pressed;
        this.highlighted = highlighted;
        this.selected = selected;
        this.locked = locked;
    }

    @Override
    public void setKey(KeyboardKey key) {
        // The key argument is not read; only the animator is touched.
        PulseAnimator.addDurationDefault(animator, 0L, 1, null);
    }

    @Override
    public boolean isLocked() {
        return selected;
    }

    @Override
    public void setSize(int width, int height) {
        // Rebuilds only on a size change. Example: 1080 by 600 has a half diagonal near 617.7; 4
        // colors of range 50 span 200 pixels, so ceil(3.09) = 4 copies give 16 entries and a
        // gradient radius of 800, past the corners.
        if (keyboardWidth != width || keyboardHeight != height) {
            keyboardWidth = width;
            keyboardHeight = height;
            centerX = keyboardWidth / 2.0f;
            centerY = (keyboardHeight / 2.0f) - verticalInset;

            float arcRadius = (float)(Math.sqrt(Math.pow(width, 2) + Math.pow(keyboardHeight, 2)) / 2.0);
            int assignments = (int) Math.ceil(arcRadius / (palette.length * radius));

            colorRing = new int[assignments*palette.length];

            for (int index = 0; index < colorRing.length; index++){
                colorRing[index] = palette[index % palette.length];
            }
            // Field array left for draw to fill; the first shader's stops come from
            // buildColorPositions, which also sets colorStep.
            colorPositions = new float[colorRing.length];

            float[] colorPositions = buildColorPositions();
            if(colorPositions != null){
                shader = createShader(colorPositions, colorRing);
            }
        }
    }

    @Override
    public void drawLabel(Canvas canvas, KeyboardKey key, String text, int x, int y, float startX, float baseline, Paint paint) {
        // Expresses the keyboard center in this key's coordinates, so labels on different keys
        // share one continuous gradient.
        matrix.setTranslate(centerX - key.getX(), centerY - key.getY());
        if(shader != null) {
            shader.setLocalMatrix(matrix);
        }
        if(plainMode) {
            paint.setColor(Color.WHITE);
            paint.setShader(null);
        }else {
            paint.setShader(shader);
        }
        // x and y fill Canvas.drawText's start and end character indices; startX and baseline give
        // the position.
        canvas.drawText(text, x, y, startX, baseline, paint);
        // Clears the shader so the caller's paint does not carry it into later drawing.
        paint.setShader(null);
    }

    @Override
    public void drawIcon(Drawable drawable, Canvas canvas, int x, int y, int width, int height) {
        if(bitmapCache == null) bitmapCache = new SparseArray<>();
        int key = computeDrawableKey(drawable, x, y, width, height);
        Bitmap bitmap = bitmapCache.get(key);
        if(BitmapValidity.isBitmapInvalid(bitmap)) {
            // The bitmap is smaller by the inset on each side: a 120 by 100 slot with insets 4 and
            // 6 gives 112 by 88. A failed conversion skips the icon for this call.
            bitmap = BitmapUtils.drawableToBitmap(drawable, (width-(int)(horizontalInset*2)), (height-(int)(verticalInset*2)), Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(bitmap)) return;
            bitmapCache.put(key, bitmap);
        }

        Paint paint = obtainPaint();
        matrix.setTranslate(centerX - x, centerY - y);

        if(shader != null){
            shader.setLocalMatrix(matrix);
        }


        // Draws the bitmap in a separate layer, fills its bounds with the gradient in SRC_IN so
        // only opaque icon pixels take it, merges the layer, then undoes the translation so the
        // canvas is returned as received.
        canvas.translate(horizontalInset, verticalInset);
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setShader(shader);
        paint.setXfermode(srcInMode);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        canvas.translate(-horizontalInset, -verticalInset);
    }

    @Override
    public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int x, int y, int width, int height) {
        // Plain mode draws the drawable unchanged at x, y, skipping a bitmap drawable whose bitmap
        // is invalid.
        if(plainMode){
            if(drawable instanceof BitmapDrawable){
                if(BitmapValidity.isBitmapInvalid(((BitmapDrawable)drawable).getBitmap())) return;
            }
            drawable.setBounds(0, 0, width, height);
            canvas.translate(x, y);
            drawable.draw(canvas);
            canvas.translate(-x, -y);
            return;
        }

        if(bitmapCache == null) bitmapCache = new SparseArray<>();
        int cacheKey = computeKeyCacheKey(kbKey, drawable, width, height);
        Bitmap cacheBitmap = bitmapCache.get(cacheKey);

        if(BitmapValidity.isBitmapInvalid(cacheBitmap)){
            cacheBitmap = BitmapUtils.drawableToBitmap(drawable, width, height, Bitmap.Config.ARGB_8888);
            if(BitmapValidity.isBitmapInvalid(cacheBitmap)) return;

            // A bitmap converted from a BitmapDrawable is not stored, so it is converted again on
            // each call.
            if (!(drawable instanceof BitmapDrawable)) {
                bitmapCache.put(cacheKey, cacheBitmap);
            }
        }

        float left = kbKey.getX();
        float top = kbKey.getY();

        Paint paint = obtainPaint();
        // Uses the key's own origin, as drawLabel does, so a background lines up with its label's
        // gradient.
        matrix.setTranslate(centerX - left, centerY - top);

        if(shader != null){
            shader.setLocalMatrix(matrix);
        }

        // Same layer sequence as drawIcon, without insets and sized to the cached bitmap.
        canvas.translate(x, y);
        int saveCount = canvas.saveLayer(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), null);
        paint.setXfermode(null);
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        paint.setShader(shader);
        paint.setXfermode(srcInMode);
        canvas.drawRect(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        canvas.translate(-x, -y);
    }

    /**
     * Key for icon bitmaps, from LedEffectUtil.computeStateHash over this effect, the drawable,
     * position and size.
     */
    public int computeDrawableKey(Drawable drawable, int x, int y, int width, int height) {
        return LedEffectUtil.computeStateHash(this, drawable, x, y, width, height);
    }

    public int computeKeyCacheKey(KeyboardKey key, Drawable drawable, int width, int height) {
        return LedEffectUtil.computeKeyHash(this, key, drawable, width, height);
    }

    /**
     * Creates the shared anti-aliased Paint on first use and sets the current shader on every
     * call; callers set and clear SRC_IN themselves.
     */
    public Paint obtainPaint() {
        Paint paint = this.paint;
        if(paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint = paint;
        paint.setShader(shader);
        return paint;
    }
}

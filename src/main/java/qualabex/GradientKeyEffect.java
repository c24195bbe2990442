/*
 * Animates concentric rings of the led's colours that repeat outward from the centre of the
 * keyboard view and rotate continuously. setSize sizes the ring arrays from half the view diagonal
 * and fixes the centre. Each draw call rotates colours across the rings, shifts the stops by a
 * partial step and picks a cached RadialGradient. drawKey, drawLabel and drawIcon paint
 * backgrounds, text and icons through that shader, translated into each key's coordinates. The
 * animator's value sets how fast the rotation phase grows; the phase wraps to 0 after passing 1,
 * and reset clears it along with the shader and bitmap caches.
 */
package qualabex;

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

import kotlin.collections.ArraysKt;
import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;

public final class GradientKeyEffect implements LedEffect {

    /**
     * Its value, floored, picks the entry of stops that scales how far offset moves on each draw
     * call.
     */
    private final PulseAnimator animator;
    private Paint paint;
    private SparseArray bitmapCache;
    private Matrix matrix = new Matrix();

    private boolean selected = false;
    private boolean pressed = false;
    private boolean locked = false;
    private boolean highlighted = false;

    private final float spacing = 1 / 2f;
    /**
     * Speed multipliers 0.5, 1 and 1.5, indexed by the animator's whole value.
     */
    private float[] stops = new float[]{spacing, spacing * 2, spacing * 3};
    /**
     * Stop spacing. buildPositions sets it to 1 over the ring count, rounded up to thousandths.
     */
    private float step;

    /**
     * Rotation phase in gradient units. draw adds to it and wraps it to 0 once it exceeds 1.
     */
    private float offset;
    /**
     * setSize sets this to the view centre, raised by the vertical inset. Every key shares it.
     */
    private float centerX, centerY;
    private int viewWidth, viewHeight;
    private int[] colors;
    /**
     * setSize allocates this zeroed and draw fills it. The array from buildPositions only feeds
     * the first shader.
     */
    private float[] positions;
    private SparseArray shaderCache = new SparseArray<Shader>();
    private Shader shader;
    private boolean solidMode;
    private final PorterDuffXfermode xfermode;

    private final int[] baseColors;
    private final float range, speed, horizontalInset, verticalInset;

    public GradientKeyEffect(Led led, int option) {
        baseColors = ColorArrays.expandColors(led.getColors());
        range = led.getRange();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        solidMode = option == 0;
        horizontalInset = (float) AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        verticalInset = (float) AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);
        step = 0.5f;
        speed = 0.04f;
        // The value runs from 0 to 2.9, so within that range its floor is 0, 1 or 2 and indexes
        // stops.
        animator = new PulseAnimator(0f, stops.length - 0.1f, new LinearInterpolator(), 0L, 8, null);
    }


    /**
     * Rounds a number up to the nearest thousandth place.
     *
     * @param value Floating-point number with higher precision.
     */
    private float roundToThousandth(float value) {
        // Rounds up: 1/6 becomes 0.167.
        return (float) Math.ceil(value * 1000) / 1000.0f;
    }


    /**
     * Builds a position array to represent color stop positions.
     *
     * @return Returns a float array representing the color position stops.
     */
    private float[] buildPositions() {
        // Needs setSize to have filled colors. It also writes step as a side effect, which draw
        // relies on. With 6 rings, step is 0.167 and the stops are 0, 0.167, up to 0.835.
        if (colors == null) {
            return null;
        }
        float[] result = new float[colors.length];

        this.step = roundToThousandth(1f / colors.length);

        int i = 0;
        int length = colors.length;
        while (i < length) {
            result[i] = this.step * i;
            i++;
        }
        return result;
    }

    private Shader createShader(float[] positions, int[] colors) {
        // REPEAT tiles the colour rings beyond a radius of range times the ring count, so the
        // pattern keeps going outward.
        return new RadialGradient(0, 0, range * colors.length, colors, positions, Shader.TileMode.REPEAT);
    }

    private int hashColors(float[] positions, int[] colors) {
        // The seed has no key index, so the cache key depends only on colours and stops.
        int hash = 1;
        for (int color : colors) {
            hash = 31 * hash + Math.abs(color);
        }
        for (float position : positions) {
            hash = 31 * hash + (int) Math.floor(position * 1000);
        }
        return hash;
    }


    @Override // app.led.LedEffect
    public void draw(Canvas canvas) {
        if (!isRunning()) {
            return;
        }
        int[] internalColors = this.colors;
        if (internalColors == null) {
            return;
        }
        float[] internalPositions = this.positions;
        if (internalPositions == null) {
            return;
        }
        int length = internalColors.length;
        float easedProgress = this.offset;
        // The phase is baseIndex whole steps plus a partial step. Example with 3 base colours, 6
        // rings, step 0.167 and offset 0.2: baseIndex is 1 and the partial step is 0.033.
        int baseIndex = (int) (easedProgress / this.step);

        float partialStep = roundToThousandth(easedProgress % this.step);
        int length2 = internalColors.length;
        for (int i = 0; i < length2; i++) {
            // Rotates colours outward by baseIndex rings. In the example, ring 0 takes
            // baseColors[(0 - 1 + 6) % 6 % 3] = baseColors[2] and ring 1 takes baseColors[0];
            // stops land at 0.033, 0.2 and so on. Adding length keeps the index non-negative while
            // baseIndex does not exceed it.
            int offsetIndex = ((i - baseIndex) + length) % length;
            internalColors[i] = this.baseColors[offsetIndex % this.baseColors.length];
            internalPositions[i] = (this.step * i) + partialStep;
        }
        int _hash = hashColors(internalPositions, internalColors);
        Shader _shader = (Shader) this.shaderCache.get(_hash);
        if (_shader == null) {
            _shader = createShader(internalPositions, internalColors);
            this.shaderCache.put(_hash, _shader);
        }
        this.shader = _shader;

        // The floored animator value, capped at the last index of stops, picks the multiplier, so
        // offset grows by 0.02, 0.04 or 0.06 per call.
        int _newOffset = (int) Math.floor((double) animator.update(getDuration()));
        int index = Math.min(ArraysKt.getLastIndex(this.stops), _newOffset);
        this.offset += this.speed * this.stops[index];

        // Wraps the phase, so baseIndex and the partial step start again from zero.
        if (this.offset > 1) {
            this.offset = 0f;
        }
    }

    @Override // app.led.LedEffect
    public int getDuration() {
        return 30;
    }

    /**
     * Each getter reports the setState flag of the same name.
     */
    @Override // app.led.LedEffect
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override // app.led.LedEffect
    public boolean isPressed() {
        return this.pressed;
    }

    @Override // app.led.LedEffect
    public boolean isSelected() {
        return this.selected;
    }

    @Override // app.led.LedEffect
    public void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted) {
        this.selected = selected;
        this.pressed = pressed;
        this.locked = locked;
        this.highlighted = highlighted;
    }

    @Override // app.led.LedEffect
    public void setKey(KeyboardKey key) {
        // Only hands the animator to PulseAnimator.addDurationDefault. The key is ignored, and the
        // centre stays where setSize put it.
        PulseAnimator.addDurationDefault(animator, 0L, 1, null);
    }


    @Override // app.led.LedEffect
    public void drawLabel(Canvas canvas, KeyboardKey key, String label, int start, int end, float x, float y, Paint paint) {
        // Draws through the shader whether or not the animation is running. The shader's origin is
        // moved to the view centre in this key's coordinates.
        matrix.setTranslate(centerX - key.getX(), centerY - key.getY());
        Shader shader = this.shader;
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
        // Solid mode draws white text with no shader. The shader is removed after drawing, so the
        // caller's paint is left without it.
        if (solidMode) {
            paint.setColor(Color.WHITE);
            paint.setShader(null);
        } else {
            paint.setShader(this.shader);
        }
        canvas.drawText(label, start, end, x, y, paint);
        paint.setShader(null);
    }

    @Override // app.led.LedEffect
    public void drawIcon(Drawable drawable, Canvas canvas, int offsetX, int offsetY, int width, int height) {
        SparseArray spareArray = this.bitmapCache;
        if (spareArray == null) {
            spareArray = new SparseArray();
        }
        this.bitmapCache = spareArray;

        SparseArray _cache = spareArray;
        int _hash = drawableKey(drawable, offsetX, offsetY, width, height);
        Bitmap _bitmap = (Bitmap) _cache.get(_hash);
        if (BitmapValidity.isBitmapInvalid(_bitmap)) {
            // The bitmap is shrunk by the inset on each side, matching the canvas translation
            // below.
            _bitmap = BitmapUtils.drawableToBitmap(drawable, width - ((int) (this.horizontalInset * 2)), height - ((int) (this.verticalInset * 2)), Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(_bitmap)) {
                return;
            }
            _cache.put(_hash, _bitmap);
        }
        Paint _paint = obtainPaint();
        matrix.setTranslate(centerX - offsetX, centerY - offsetY);
        Shader shader = this.shader;
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
        canvas.translate(this.horizontalInset, this.verticalInset);

        // SRC_IN in a separate layer keeps the icon's alpha and replaces its colours with the
        // gradient.
        int _draw_layers = canvas.saveLayer(0f, 0f, width, height, null);
        canvas.drawBitmap(_bitmap, 0f, 0f, null);
        _paint.setShader(this.shader);
        _paint.setXfermode(this.xfermode);
        canvas.drawRect(0f, 0f, _bitmap.getWidth(), _bitmap.getHeight(), _paint);
        _paint.setXfermode(null);
        canvas.restoreToCount(_draw_layers);
        canvas.translate(-this.horizontalInset, -this.verticalInset);
    }

    @Override // app.led.LedEffect
    public boolean isRunning() {
        return animator.isActive();
    }

    @Override // app.led.LedEffect
    public void setSize(int w, int h) {

        // An unchanged size keeps the current rings, centre and shader.
        if (this.viewWidth == w && this.viewHeight == h) {
            return;
        }
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = w / 2f;
        this.centerY = h / 2f - this.verticalInset;

        int colorsBase = this.baseColors.length;
        // The ring count covers half the diagonal in whole cycles of baseColors. Example for 1080
        // x 810 with range 50 and 3 base colours: half the diagonal is 675, 675 / 150 = 4.5, the
        // ceiling is 5, so there are 15 rings.
        int _length = (int) Math.ceil((float) (Math.sqrt(Math.pow((double) w, 2.0d) + Math.pow((double) this.viewHeight, 2.0d)) / 2) / (this.range * colorsBase)) * colorsBase;
        int[] _colors = new int[_length];
        int length = _colors.length;
        for (int i = 0; i < length; i++) {
            _colors[i] = this.baseColors[i % colorsBase];
        }

        this.colors = _colors;
        this.positions = new float[_length];
        // buildPositions resets step for the new ring count before the first shader is built.
        float[] _positions = buildPositions();
        if (_positions != null) {
            this.shader = createShader(_positions, _colors);
        }
    }


    @Override // app.led.LedEffect
    public void drawKey(KeyboardKey key, Drawable background, Canvas canvas, int x, int y, int width, int height) {
        // Solid mode draws the background plainly, but skips it entirely when it wraps an invalid
        // bitmap.
        if (solidMode) {
            if (background instanceof BitmapDrawable) {
                Bitmap _bitmap = ((BitmapDrawable) background).getBitmap();
                if (BitmapValidity.isBitmapInvalid(_bitmap))
                    return;
            }
            background.setBounds(0, 0, width, height);
            canvas.translate((float) x, (float) y);
            background.draw(canvas);
            canvas.translate(-((float) x), -((float) y));
            return;
        }

        SparseArray spareArray = this.bitmapCache;
        if (spareArray == null) {
            spareArray = new SparseArray();
        }
        this.bitmapCache = spareArray;

        SparseArray _cache = spareArray;
        int _hash = keyHash(key, background, width, height);
        Bitmap _bitmap = (Bitmap) _cache.get(_hash);
        if (BitmapValidity.isBitmapInvalid(_bitmap)) {
            _bitmap = BitmapUtils.drawableToBitmap(background, width, height, Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(_bitmap)) {
                return;
            }
            // BitmapDrawable results are left out of the cache, so reset never pools them.
            if (!(background instanceof BitmapDrawable)) {
                _cache.put(_hash, _bitmap);
            }
        }
        Paint _paint = obtainPaint();
        matrix.setTranslate(centerX - key.getX(), centerY - key.getY());
        Shader shader = this.shader;
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
        canvas.translate((float) x, (float) y);
        // Applies the same mask composite as drawIcon, over the full key bitmap.
        int _draw_layers = canvas.saveLayer(0f, 0f, _bitmap.getWidth(), _bitmap.getHeight(), null);
        canvas.drawBitmap(_bitmap, 0f, 0f, null);
        _paint.setShader(this.shader);
        _paint.setXfermode(this.xfermode);
        canvas.drawRect(0f, 0f, _bitmap.getWidth(), _bitmap.getHeight(), _paint);
        _paint.setXfermode(null);
        canvas.restoreToCount(_draw_layers);
        canvas.translate(-((float) x), -((float) y));
    }


    @Override // app.led.LedEffect
    public boolean isLocked() {
        return this.locked;
    }


    public int drawableKey(Drawable drawable, int offsetX, int offsetY, int width, int height) {
        return LedEffectUtil.computeStateHash(this, drawable, offsetX, offsetY, width, height);
    }

    public int keyHash(KeyboardKey kbKey, Drawable drawable, int width, int height) {
        return LedEffectUtil.computeKeyHash(this, kbKey, drawable, width, height);
    }

    public Paint obtainPaint() {
        Paint _paint = this.paint;
        if (_paint == null) {
            _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        this.paint = _paint;
        // Reattaches the current shader on every call, because draw replaces it.
        _paint.setShader(this.shader);
        return _paint;
    }

    @Override // app.led.LedEffect
    public void reset() {
        this.matrix.reset();
        this.offset = 0f;
        animator.reset();
        // Colours and stops are kept, and the next draw rebuilds them from offset 0.
        this.shaderCache.clear();

        SparseArray spareArray = this.bitmapCache;
        // Without a bitmap cache there is nothing to hand back to Glide.
        if (spareArray == null) {
            return;
        }
        BitmapPool _pool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();

        int size = spareArray.size();
        for (int i = 0; i < size; i++) {
            int _key = spareArray.keyAt(i);
            Bitmap _bitmap = (Bitmap) spareArray.valueAt(i);
            // Bitmaps that are already recycled are skipped rather than pooled.
            if (!_bitmap.isRecycled()) {
                _pool.put(_bitmap);
            }
        }
        spareArray.clear();
        this.bitmapCache = null;
    }
}

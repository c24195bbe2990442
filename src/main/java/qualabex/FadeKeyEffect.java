/*
 * Animates a radial colour wave that spreads out from the touched key and then fades away. setSize
 * builds the ring arrays and the step for the view, and setKey centres the wave on a key and works
 * out when it ends. Each draw call shifts the led's colours outward one ring and picks a cached
 * RadialGradient for that frame. drawKey, drawLabel and drawIcon then paint backgrounds, text and
 * icons through that shared shader, whose local matrix is moved so its origin sits at the wave
 * centre in each key's coordinates. reset stops the run, returns cached bitmaps to Glide's pool
 * and refills every ring with the fade colour.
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

import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;

public final class FadeKeyEffect implements LedEffect {

    /**
     * isRunning reports this animator's active state, setKey hands it to
     * PulseAnimator.addDurationDefault, and draw advances it by getDuration on each call.
     */
    private final PulseAnimator animator;
    private Paint paint;
    /**
     * Key and icon bitmaps, keyed by LedEffectUtil hashes. drawKey or drawIcon creates the cache
     * lazily, and reset empties it into Glide's bitmap pool.
     */
    private SparseArray bitmapCache;
    private Matrix matrix = new Matrix();
    private boolean selected = false;
    private boolean pressed = false;
    private boolean locked = false;
    private boolean highlighted = false;
    /**
     * setKey folds the key index toward the nearer end of the row. It seeds hashColors, so shaders
     * are cached separately for each folded index.
     */
    private int index;

    /**
     * Gap between ring stops in gradient units. setSize replaces the initial 0.5 with range
     * divided by the view diagonal, rounded up.
     */
    private float step;

    private int viewWidth, viewHeight;
    /**
     * Each draw call adds increment to progress. Once progress passes maxProgress, which setKey
     * sets, draw stops picking new shaders.
     */
    private float maxProgress, progress;
    /**
     * Holds one entry per ring and is allocated by setSize. draw rewrites both arrays in place, so
     * colors and positions must keep the same length.
     */
    private int[] colors;
    private float[] positions;
    /**
     * Shaders keyed by hashColors, so frames that recur reuse a RadialGradient instead of
     * allocating a new one. reset clears it.
     */
    private SparseArray shaderCache = new SparseArray<Shader>();
    private Shader shader;
    private final PorterDuffXfermode xfermode;
    private float centerX, centerY;

    private final int[] baseColors;
    private final float range, increment, horizontalInset, verticalInset;
    private final boolean solidMode;
    private final int fadeColor, transparentColor;

    public FadeKeyEffect(Led led, int option) {
        this.transparentColor = -1;
        this.baseColors = ColorArrays.expandColors(led.getColors());
        this.range = led.getRange();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.solidMode = option == 0;
        // In solid mode the rings fade to a fixed translucent colour. In the other mode fadeColor
        // equals transparentColor.
        this.fadeColor = this.solidMode ? Color.parseColor("#80333333") : transparentColor;
        this.horizontalInset = (float) AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        this.verticalInset = (float) AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);
        this.step = 0.5f;
        this.increment = 0.09f;
        this.maxProgress = 2.0f;
        // Runs from 0 to 1 over 570 ms. This class reads only its active state, not its value.
        this.animator = new PulseAnimator(0f, 1f, new LinearInterpolator(), 570L);
    }


    /**
     * Rounds a number up to the nearest thousandth place.
     *
     * @param value Floating-point number with higher precision.
     */
    private float roundToThousandth(float value) {
        // Rounds up, not to nearest: 0.1234 becomes 0.124 and 0.074074 becomes 0.075, so a rounded
        // step is not smaller than the exact ratio.
        return (float) Math.ceil(value * 1000) / 1000.0f;
    }

    private Shader createShader(float[] positions, int[] colors) {
        // The gradient is centred at the origin with radius range times the ring count, and
        // callers place it with setLocalMatrix. CLAMP extends the last colour beyond the outermost
        // stop.
        return new RadialGradient(0, 0, range * colors.length, colors, positions, Shader.TileMode.CLAMP);
    }

    private int hashColors(float[] positions, int[] colors) {
        // Seeding with the folded key index keeps shaders for different keys apart in shaderCache.
        // Positions are quantised to thousandths, so tiny float differences do not create new
        // cache keys.
        int hash = 31 * this.index;
        for (int i : colors) {
            hash = 31 * hash + Math.abs(i);
        }
        for (float position : positions) {
            hash = 31 * hash + (int) Math.floor(position * 1000);
        }
        return hash;
    }


    /**
     * Paints every ring with fadeColor and rebuilds the shader. It returns early until setSize has
     * allocated the arrays.
     */
    private void updateColors() {
        int[] _colors = this.colors;
        if (_colors == null) {
            return;
        }
        int length = _colors.length;
        for (int i = 0; i < length; i++) {
            _colors[i] = this.fadeColor;
        }
        float[] _positions = this.positions;
        if (_positions == null) {
            return;
        }
        this.shader = createShader(_positions, _colors);
    }

    @Override // app.led.LedEffect
    public void draw(Canvas canvas) {

        if (!isRunning()) {
            return;
        }
        // Past maxProgress the last chosen shader stays in place, and this method no longer
        // advances the animator or progress.
        if (this.progress > this.maxProgress) {
            return;
        }
        int[] _colors = this.colors;
        if (_colors == null) {
            return;
        }
        float[] _positions = this.positions;
        if (_positions == null) {
            return;
        }
        float _step = this.step;
        int length = _colors.length;
        float _progress = this.progress;

        // The wave front sits baseIndex whole steps out, plus a partial step. Example with step
        // 0.5 and progress 0.59: baseIndex is 1 and the partial step is 0.09.
        int _baseIndex = (int) (_progress / _step);
        float _partialStep = roundToThousandth(_progress % _step);
        for (int i = 0; i < length; i++) {
            // Ring i shows the colour emitted i steps earlier. Continuing the example, ring 0
            // takes baseColors[1], ring 1 takes baseColors[0], and ring 2 has offset -1 so it
            // takes fadeColor; stops land at 0.09, 0.59 and 1.09. Rings whose offset runs past the
            // end of baseColors also take fadeColor, which clears the wave behind its front.
            int _offsetIndex = _baseIndex - i;

            int asdf;
            if (_offsetIndex >= 0 && _offsetIndex < this.baseColors.length) {
                asdf = this.baseColors[_offsetIndex];
            } else {
                asdf = this.fadeColor;
            }
            _colors[i] = asdf;
            _positions[i] = (this.step * i) + _partialStep;
        }

        // A cached shader is reused when the same colours and quantised stops recur.
        int _hash = hashColors(_positions, _colors);
        Shader _shader = (Shader) this.shaderCache.get(_hash);
        if (_shader == null) {
            _shader = createShader(_positions, _colors);
            this.shaderCache.put(_hash, _shader);
        }
        this.shader = _shader;
        // Advances the animator by the fixed frame duration that getDuration returns.
        this.animator.update(getDuration());

        // Adds 0.09 on every draw call, whatever time has elapsed.
        this.progress += this.increment;
    }

    @Override // app.led.LedEffect
    public int getDuration() {
        return 30;
    }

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
        if (key == null) {
            return;
        }
        // progress restarts at 0. maxProgress below is the farthest-corner distance in ranges,
        // plus the ring count minus one, times step, rounded up. With distance 900, range 100, 14
        // rings and step 0.075 it is (9 + 13) * 0.075 = 1.65. If setSize has not yet run, the ring
        // count counts as 0.
        this.progress = 0f;
        // The wave centre is the key centre in view coordinates. The draw methods translate the
        // shader by this centre minus each key's origin.
        this.centerX = key.getX() + (key.getWidth() / 2f);
        this.centerY = key.getY() + (key.getHeight() / 2f);
        // Folds the index toward the closer end of the row. With count 10, index 8 becomes 3,
        // while index 5 stays 5.
        this.index = key.getIndex() > key.getCount() / 2 ? key.getCount() + 1 - key.getIndex() : key.getIndex();
        // The fade ends once it has passed the view corner farthest from the key
        this.maxProgress = roundToThousandth((((float)
                Math.sqrt(Math.max(Math.max(
                        (float) Math.pow(centerX, 2.0d) + (float) Math.pow(centerY, 2.0d),
                        (float) Math.pow(viewWidth - centerX, 2.0d) + (float) Math.pow(centerY, 2.0d)),
                        Math.max(
                                (float) Math.pow(centerX, 2.0d) + (float) Math.pow(viewHeight - centerY, 2.0d),
                                (float) Math.pow(viewWidth - centerX, 2.0d) + (float) Math.pow(viewHeight - centerY, 2.0d)))) / range)
                + (colors != null ? colors.length : 0)
                - 1)
                * step);
        PulseAnimator.addDurationDefault(this.animator, 0L, 1, null);
    }

    @Override // app.led.LedEffect
    public void drawLabel(Canvas canvas, KeyboardKey key, String label, int start, int end, float x, float y, Paint paint) {

        if (!isRunning()) {
            // When idle, labels are drawn in transparentColor with no shader, so no gradient from
            // an earlier frame tints the text.
            paint.setColor(this.transparentColor);
            paint.setShader(null);
            canvas.drawText(label, start, end, x, y, paint);
            return;
        }

        // Moves the shader origin to the wave centre in this key's local coordinates.
        matrix.setTranslate(centerX - key.getX(), centerY - key.getY());
        Shader _shader = this.shader;
        if (_shader != null) {
            _shader.setLocalMatrix(matrix);
        }
        // Solid mode keeps text flat, and the gradient applies only in the other mode. The shader
        // is cleared after drawing, so the caller's paint is left without it.
        if (solidMode) {
            paint.setColor(transparentColor);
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
            // The bitmap is shrunk by the inset on each side. The canvas is translated by the same
            // inset before drawing and moved back afterwards.
            _bitmap = BitmapUtils.drawableToBitmap(drawable, width - ((int) (this.horizontalInset * 2)), height - ((int) (this.verticalInset * 2)), Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(_bitmap)) {
                return;
            }
            _cache.put(_hash, _bitmap);
        }
        Paint _paint = obtainPaint();
        matrix.setTranslate(centerX - offsetX, centerY - offsetY);
        Shader _shader = this.shader;
        if (_shader != null) {
            _shader.setLocalMatrix(matrix);
        }
        canvas.translate(this.horizontalInset, this.verticalInset);
        // An offscreen layer limits SRC_IN to the icon. The gradient rect keeps the icon's alpha
        // and takes the shader's colours.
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
        return this.animator.isActive();
    }

    @Override // app.led.LedEffect
    public void setSize(int w, int h) {

        // An unchanged size keeps the existing rings, step and shader.
        if (this.viewWidth == w && this.viewHeight == h) {
            return;
        }
        this.viewWidth = w;
        this.viewHeight = h;

        // Ring count and step come from the view diagonal. Example for 1080 x 810 with range 100:
        // the diagonal is 1350, step is 0.075, there are 14 rings, and the shader radius is 1400.
        double _radius = Math.sqrt(Math.pow((double) w, 2.0d) + Math.pow((double) this.viewHeight, 2.0d));
        this.step = roundToThousandth(this.range / ((float) _radius));
        int _length = (int) Math.ceil(_radius / this.range);
        int[] _colors = new int[_length];
        for (int i = 0; i < _length; i++) {
            _colors[i] = this.fadeColor;
        }
        float[] _positions = new float[_length];
        for (int i = 0; i < _length; i++) {
            _positions[i] = i * this.step;
        }

        this.colors = _colors;
        this.positions = _positions;
        this.shader = createShader(_positions, _colors);
    }

    @Override // app.led.LedEffect
    public void drawKey(KeyboardKey key, Drawable background, Canvas canvas, int x, int y, int width, int height) {

        // Solid mode and the idle state draw the background unchanged at x, y.
        if (this.solidMode || !isRunning()) {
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
            // Bitmaps from a BitmapDrawable are left out of the cache, so reset never puts them
            // into Glide's pool.
            if (!(background instanceof BitmapDrawable)) {
                _cache.put(_hash, _bitmap);
            }
        }
        Paint _paint = obtainPaint();
        matrix.setTranslate(centerX - key.getX(), centerY - key.getY());
        Shader _shader = this.shader;
        if (_shader != null) {
            _shader.setLocalMatrix(matrix);
        }
        canvas.translate((float) x, (float) y);
        // Applies the same mask composite as drawIcon, but over the full key bitmap and without
        // insets.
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
            // The paint is created once and shared by drawKey and drawIcon.
            _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        this.paint = _paint;
        // Reattaches the current shader on every call, because draw may have replaced it.
        _paint.setShader(this.shader);
        return _paint;
    }

    @Override // app.led.LedEffect
    public void reset() {
        this.matrix.reset();
        this.progress = 0f;
        this.maxProgress = 2.0f;
        this.animator.reset();
        // Cached shaders depend on the key index and the ring stops, so they are dropped along
        // with the run.
        this.shaderCache.clear();

        SparseArray spareArray = this.bitmapCache;
        if (spareArray != null) {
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
        }
        this.bitmapCache = null;

        // The rings stay filled with fadeColor until the next running draw call.
        updateColors();
    }
}

/*
 * Paints key labels and icon outlines with a sliding seven-color linear gradient. Each draw call
 * moves a shared offset forward. drawLabel points the gradient at that offset plus the key's
 * position and swaps it onto the key paint for that one text draw. drawIcon reuses the same
 * matrix, so it follows whichever key drawLabel positioned last. No gradient is applied until
 * setSize has been called with a size other than the stored one, because the shader stays null
 * until then, and reset sets the offset back to zero.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.collections.ArraysKt;
import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;

import app.led.BaseLedEffect;

public final class GradientSweepAnimation extends BaseLedEffect {

    private int viewWidth;
    private int viewHeight;

    /**
     * Shared by drawLabel and drawIcon: drawLabel sets it, and drawIcon only reads what was last
     * set.
     */
    private Matrix shaderMatrix = new Matrix();
    private final float shiftDistance = -40f;
    private final float gradientAngle = 30f;
    private float offset;

    private Shader shader;
    /**
     * Seven colors, which is more than three, so createGradientShader picks REPEAT tiling for
     * them.
     */
    private final int[] gradientColors = ColorArrays.parseColors("#FF0201,#FF7D02,#FCFF04,#01FF03,#01FFFF,#2D0FFF,#FF00FF");
    private float speedFactor = -0.3f;

    private Paint textPaint;
    private SparseArray bitmapCache;

    /**
     * The gradient runs from the origin to a point 190 px away at gradientAngle. For 30 degrees
     * that point is about (164.5, 95). The null stops space the colors evenly. Three colors or
     * fewer mirror at the band's edge, and longer lists repeat.
     */
    private Shader createGradientShader(int[] colors) {
        double radians = Math.toRadians(gradientAngle);
        double x = Math.cos(radians) * 190d;
        double y = Math.sin(radians) * 190d;
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        if (colors.length <= 3) {
            tileMode = Shader.TileMode.MIRROR;
        }
        return new LinearGradient(0f, 0f, (float) x, (float) y, colors, null, tileMode);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The frame draws nothing and only advances the phase: -40 * -0.3 = +12, so the gradient
        // moves 12 px along both axes on each call.
        offset += shiftDistance * speedFactor;
    }

    @Override
    public void drawLabel(@NonNull Canvas canvas, @NonNull KeyboardKey key, @NonNull String labelString, int start, int end, float x, float y, @NonNull Paint keyPaint) {
        // Adding the key's position gives keys at different places different parts of the band at
        // the same offset.
        shaderMatrix.setTranslate(offset + key.getX(), offset + key.getY());
        // The key paint is shared, so its own shader is saved here and put back after the text is
        // drawn.
        Shader previousShader = keyPaint.getShader();
        if (shader != null) {
            shader.setLocalMatrix(shaderMatrix);
            keyPaint.setShader(shader);
        }
        canvas.drawText(labelString, start, end, x, y, keyPaint);
        keyPaint.setShader(previousShader);
    }

    @Override
    public void drawIcon(Drawable drawable, Canvas canvas, int finalKeyX, int keyY, int iconWidth, int iconHeight) {
        int[] state = drawable.getState();
        boolean pressed = ArraysKt.contains(state, android.R.attr.state_pressed);
        if (bitmapCache == null) {
            bitmapCache = new SparseArray();
        }
        // Bitmaps are cached per getStateHash result, so an icon at a given place and size is
        // converted only once while it stays valid.
        int hash = getStateHash(drawable, finalKeyX, keyY, iconWidth, iconHeight);
        Bitmap cacheBitmap = (Bitmap) bitmapCache.get(hash);
        if (BitmapValidity.isBitmapInvalid(cacheBitmap)) {
            cacheBitmap = BitmapUtils.drawableToBitmap(drawable, iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
            if (BitmapValidity.isBitmapInvalid(cacheBitmap)) {
                // If the drawable can't be turned into a valid bitmap, nothing is drawn for this
                // icon.
                return;
            }
            bitmapCache.put(hash, cacheBitmap);
        }
        // getPaint resets the shader on every call, and the local matrix must be set after it.
        Paint paint = getPaint();
        if (shader != null) {
            shader.setLocalMatrix(shaderMatrix);
            paint.setShader(shader);
        }
        // A pressed icon gets a filled rounded rectangle, and otherwise a 2 px outline.
        if (pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0f);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
        }
        float pressedRadius = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.custom_keyboard_pressed_radius);
        // Only the cached bitmap's size is used. The rectangle is drawn at the canvas origin, with
        // its width and height matching that bitmap.
        canvas.drawRoundRect(0f, 0f, cacheBitmap.getWidth(), cacheBitmap.getHeight(), pressedRadius, pressedRadius, paint);
    }

    @Override
    public boolean isRunning() {
        // The effect has no end state, so it reports running unconditionally.
        return true;
    }

    @Override
    public void reset() {
        shaderMatrix.reset();
        // The gradient restarts at the key's own position, since the offset is zero.
        offset = 0f;
    }

    @Override
    public void setSize(int width, int height) {
        // The shader is rebuilt only when the size changes. For example, the first setSize(1080,
        // 600) changes the size from 0 x 0 and creates it, and a repeat of the same size keeps it.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            shader = createGradientShader(gradientColors);
        }
    }

    /**
     * Creates one anti-aliased paint and reuses it. Every call resets
     * its shader to the current one, which may be null.
     */
    public Paint getPaint() {
        Paint paint = this.textPaint;
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        textPaint = paint;
        paint.setShader(shader);
        return paint;
    }
}

/*
 * Animates keyboard keys, labels and icons with a linear color gradient that repeats and drifts
 * over time. setSize builds the evenly spaced color stops and a REPEAT-tiled LinearGradient, and
 * draw advances a shared x/y offset by the animator's delta. drawKey, drawIcon and drawLabel then
 * set the shader's local matrix to that offset minus the key position, so every key samples one
 * keyboard-wide gradient instead of restarting it per key. Key and icon images are rendered to
 * bitmaps, cached in a SparseArray under hashes from LedEffectUtil, and tinted by painting the
 * gradient over them with SRC_IN inside an offscreen layer. reset clears the offsets and hands
 * cached bitmaps back to Glide's bitmap pool.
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
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.BitmapUtils;
import app.core.BitmapValidity;
import app.core.ColorArrays;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.led.PulseAnimator;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

/** Repeating linear gradient that scrolls along the direction given by the LED's radian. */
public final class LinearLedEffect implements LedEffect {
  private final float speed;
  /**
   * repeatLength is one full color cycle along x: range pixels per color, so a range of 20 with 3
   * colors gives 60.
   */
  private final float repeatLength, range;
  private final float insetX;
  private final float insetY;
  private final Led led;
  private float[] positions;
  /**
   * slope is the tangent of the LED angle, and yStep is speed times slope, so the y offset moves
   * in step with the x offset along the gradient axis.
   */
  private float slope, yStep;
  private int width, height;
  private Shader shader;
  /**
   * One matrix is reused for every key, icon and label; each draw call overwrites it completely
   * before use.
   */
  private Matrix matrix = new Matrix();
  private final PulseAnimator animator;
  private final int[] colors;
  private boolean pressed, selected, dirty, flat;
  /**
   * Bitmaps rendered from key and icon drawables, created lazily and dropped to null by reset.
   */
  private SparseArray bitmapCache;
  private float offsetX, offsetY;
  private final PorterDuffXfermode xfermode;
  private Paint paint;

  private boolean plainMode = false;

  public LinearLedEffect(Led led, int mode) {
    this.led = led;
    this.speed = led.getSpeed();
    this.colors = ColorArrays.toIntArray(led.getColors());
    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    // Mode 0 draws the key background unchanged and the labels in white.
    this.plainMode = mode == 0;
    range = led.getRange();
    repeatLength = range * colors.length;
    // Stays 1 until setSize builds the shader and createShader replaces it with the LED's real
    // slope.
    slope = 1f;

    Resources res = AppContext.getInstance().getContext().getResources();
    insetX = res.getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
    insetY = res.getDimensionPixelSize(R.dimen.key_background_vertical_inset);
    animator = new PulseAnimator(0.5f, 2.5f, null, 0L, 12, null);
  }

  private Shader createShader(float[] positions) {
    // toRadians treats the LED value as degrees: 45 gives slope 1, so the gradient runs from (0,0)
    // to (repeatLength, repeatLength).
    slope = (float) Math.tan(Math.toRadians(led.getRadian()));
    yStep = speed * slope;
    // LinearGradient needs at least two colors, so a single color is doubled to match the {0, 1}
    // stops from createPositions.
    return new LinearGradient(0, 0, repeatLength, repeatLength * slope,
        colors.length == 1 ? new int[] {colors[0], colors[0]} : colors, positions,
        Shader.TileMode.REPEAT);
  }

  /** Evenly spaced color stops from 0 to 1, or null when there are no colors. */
  private float[] createPositions() {
    if (colors.length == 0) return null;
    if (colors.length == 1) return new float[] {0f, 1f};
    float[] positions = new float[colors.length];
    // With 3 colors the interval is 0.5, giving stops {0, 0.5, 1}; the last stop always lands on
    // 1.
    float interval = 1f / (positions.length - 1);
    for (int i = 0, n = colors.length; i < n; ++i) {
      positions[i] = i * interval;
    }
    return positions;
  }

  @Override
  public void draw(Canvas canvas) {
    if (!isRunning()) return;
    // Offsets only move here, so the caller must call draw each frame before drawing keys for the
    // gradient to drift.
    float delta = animator.update(getDuration());
    offsetX += speed * delta;
    offsetY += yStep * delta;
    // Wrap after one full color cycle, keeping the offset on the gradient's slope.
    if (offsetX >= repeatLength) {
      offsetX %= repeatLength;
      offsetY = offsetX * slope;
    }
  }

  @Override
  public int getDuration() {
    return 40;
  }

  @Override
  public boolean isHighlighted() {
    return flat;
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
  public void setState(boolean pressed, boolean selected, boolean locked, boolean highlighted) {
    this.pressed = pressed;
    this.selected = selected;
    this.dirty = locked;
    this.flat = highlighted;
  }

  @Override
  public void setKey(KeyboardKey key) {
    PulseAnimator.addDurationDefault(animator, 0L, 1, null);
  }

  @Override
  public void drawLabel(Canvas canvas, KeyboardKey key, String label,
      int start, int end, float x, float y, Paint keyPaint) {
    // Subtracting the key position maps key-local text coordinates back into keyboard space, so
    // the label shows the same colors as the gradient behind it.
    matrix.setTranslate(offsetX - key.getX(), offsetY - key.getY());
    if (shader != null) shader.setLocalMatrix(matrix);
    if (plainMode) {
      keyPaint.setColor(Color.WHITE);
      keyPaint.setShader(null);
    } else {
      keyPaint.setShader(shader);
    }
    canvas.drawText(label, start, end, x, y, keyPaint);
    // keyPaint belongs to the caller, so its shader is cleared after drawing and later text is not
    // tinted.
    keyPaint.setShader(null);
  }

  @Override
  public void drawIcon(Drawable drawable, Canvas canvas, int kbX, int kbY, int kbWidth, int kbHeight) {
    if (bitmapCache == null) bitmapCache = new SparseArray<>();
    int key = cacheKey(drawable, kbX, kbY, kbWidth, kbHeight);
    Bitmap bitmap = (Bitmap) bitmapCache.get(key);
    if (BitmapValidity.isBitmapInvalid(bitmap)) {
      // The icon bitmap is shrunk by the inset on each side; a 100 px wide key with insetX 6 gives
      // an 88 px bitmap.
      bitmap = BitmapUtils.drawableToBitmap(drawable,
          kbWidth - (int) (insetX * 2),
          kbHeight - (int) (insetY * 2),
          Bitmap.Config.ARGB_8888);
      // If the drawable cannot be rendered, the icon is skipped for this frame and nothing is
      // cached.
      if (BitmapValidity.isBitmapInvalid(bitmap)) {
        return;
      }
      bitmapCache.put(key, bitmap);
    }
    Paint paint = obtainPaint();
    matrix.setTranslate(offsetX - kbX, offsetY - kbY);
    if (shader != null) shader.setLocalMatrix(matrix);
    // Shifts the origin into the key background so the icon sits inside the insets; the translate
    // after restoreToCount undoes it.
    canvas.translate(insetX, insetY);
    // The offscreen layer makes SRC_IN keep gradient pixels only where the icon bitmap is opaque,
    // rather than over whatever is already on the canvas.
    int saved = canvas.saveLayer(0, 0, kbWidth, kbHeight, null);
    canvas.drawBitmap(bitmap, 0, 0, null);
    paint.setShader(shader);
    paint.setXfermode(xfermode);
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    // The paint is shared across calls, so the transfer mode is removed before the next user.
    paint.setXfermode(null);
    canvas.restoreToCount(saved);
    canvas.translate(-insetX, -insetY);
  }

  @Override
  public boolean isRunning() {
    return animator.isActive();
  }

  @Override
  public void setSize(int w, int h) {
    // The shader is rebuilt only when the size changes; with no colors, positions is null and
    // shader keeps its old value, null on first use.
    if (width != w || height != h) {
      width = w;
      height = h;
      positions = createPositions();
      if (positions != null) shader = createShader(positions);
    }
  }

  @Override
  public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas,
      int kx, int ky, int kw, int kh) {
    // Plain mode draws the drawable untouched at the key position, but skips a BitmapDrawable
    // whose bitmap fails the validity check.
    if (plainMode) {
      if (drawable instanceof BitmapDrawable) {
        Bitmap cachedBitmap = ((BitmapDrawable) drawable).getBitmap();
        if (BitmapValidity.isBitmapInvalid(cachedBitmap)) return;
      }

      drawable.setBounds(0, 0, kw, kh);
      canvas.translate(kx, ky);
      drawable.draw(canvas);
      canvas.translate(-kx, -ky);
      return;
    }

    if (bitmapCache == null) bitmapCache = new SparseArray<>();

    int hash = cacheKeyForKey(kbKey, drawable, kw, kh);
    Bitmap bitmap = (Bitmap) bitmapCache.get(hash);

    if (BitmapValidity.isBitmapInvalid(bitmap)) {
      bitmap = BitmapUtils.drawableToBitmap(drawable, kw, kh, Bitmap.Config.ARGB_8888);
      if (BitmapValidity.isBitmapInvalid(bitmap)) return;
      // Bitmaps made from a BitmapDrawable are not cached, so they are rendered again on every
      // call.
      if (!(drawable instanceof BitmapDrawable)) bitmapCache.put(hash, bitmap);
    }

    Paint paint = obtainPaint();
    matrix.setTranslate(offsetX - kbKey.getX(), offsetY - kbKey.getY());
    if (shader != null) shader.setLocalMatrix(matrix);

    canvas.translate(kx, ky);
    // Here the layer matches the bitmap size exactly, since the key bitmap is drawn at full key
    // size with no inset.
    int saved = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
    canvas.drawBitmap(bitmap, 0, 0, null);
    paint.setShader(shader);
    paint.setXfermode(xfermode);
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    paint.setXfermode(null);
    canvas.restoreToCount(saved);

    canvas.translate(-kx, -ky);
  }

  @Override
  public boolean isLocked() {
    return dirty;
  }

  public int cacheKey(Drawable icon, int kbX, int kbY, int kbWidth, int kbHeight) {
    return LedEffectUtil.computeStateHash(this, icon, kbX, kbY, kbWidth, kbHeight);
  }

  public int cacheKeyForKey(KeyboardKey key, Drawable icon, int kbWidth, int kbHeight) {
    return LedEffectUtil.computeKeyHash(this, key, icon, kbWidth, kbHeight);
  }

  public Paint obtainPaint() {
    // The paint is created once, but the shader is set on each call so it follows any shader
    // rebuilt by setSize.
    if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(shader);
    return paint;
  }

  @Override
  public void reset() {
    matrix.reset();
    offsetX = 0f;
    offsetY = 0f;
    animator.reset();
    if (bitmapCache != null) {
      // Recycled bitmaps are skipped because Glide's pool cannot reuse them; the others go back
      // for reuse before the cache is dropped.
      BitmapPool pool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
      for (int i = 0, n = bitmapCache.size(); i < n; ++i) {
        bitmapCache.keyAt(i);
        Bitmap bitmap = (Bitmap) bitmapCache.valueAt(i);
        if (!bitmap.isRecycled()) pool.put(bitmap);
      }
      bitmapCache.clear();
    }
    bitmapCache = null;
  }
}

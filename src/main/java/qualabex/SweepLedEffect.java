/*
 * Animates keyboard keys, labels and icons with a SweepGradient whose color wheel spins while its
 * center travels around a path just outside the keyboard. setSize builds the gradient and sets the
 * path limits range pixels beyond each edge, and draw advances the rotation and moves the center
 * one step along the current edge. drawKey, drawIcon and drawLabel rotate the shader's local
 * matrix about the gradient origin, then translate it by the center minus the key position, so
 * every key samples one shared gradient. Key and icon images are rendered to bitmaps, cached in a
 * SparseArray, and tinted with SRC_IN inside an offscreen layer. reset restores the starting angle
 * and corner and returns cached bitmaps to Glide's pool.
 */
package qualabex;

import android.content.res.Resources;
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
import android.view.animation.LinearInterpolator;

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

/** Rotating sweep gradient whose center travels around the edges of the keyboard. */
public final class SweepLedEffect implements LedEffect {
  private final float speed;
  /**
   * baseStep is the distance in pixels the center moves per unit of animator delta; step is
   * recomputed from it on each draw.
   */
  private final float baseStep = 50f;
  private float step = baseStep;
  private int width, height;
  private final float insetX, insetY;
  /**
   * The center's path lies range pixels outside the keyboard, from corner (-60, -60) to (width +
   * 60, height + 60).
   */
  private final float range = 60f;
  private final float amplitude = 2f;

  private final float density = 1f;

  /**
   * The center starts at the top-left corner of the path, which puts draw on the top-edge branch.
   */
  private float offsetX = -range, offsetY = -range;
  private float limitX, limitY;
  private Shader shader;
  private float rotation;

  private boolean pressed, selected, dirty, flat;
  private final Matrix matrix = new Matrix();
  private final PulseAnimator animator;
  private final int[] colors;
  private SparseArray bitmapCache;
  private final PorterDuffXfermode xfermode;

  private Paint paint;

  private boolean plainMode = false;

  public SweepLedEffect(Led led, int type) {
    this.speed = led.getSpeed();
    this.colors = ColorArrays.toIntArray(led.getColors());
    this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    // Type 0 draws the key background unchanged and the labels in white.
    this.plainMode = type == 0;

    Resources res = AppContext.getInstance().getContext().getResources();
    insetX = res.getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
    insetY = res.getDimensionPixelSize(R.dimen.key_background_vertical_inset);
    animator = new PulseAnimator(1f, 2f, new LinearInterpolator(), 0L, 8, null);
  }

  @Override
  public void draw(Canvas canvas) {
    if (!isRunning()) return;
    float delta = animator.update(getDuration());
    // Rotation grows by speed degrees on every call, whatever the delta, and wraps at 360: 350
    // plus 20 gives 10.
    rotation = (rotation + speed) % 360;
    step = delta * baseStep;

    // Moves the gradient center clockwise along the top, right, bottom and left edges.
    if (offsetY == -range) {
      offsetX += step;
      if (offsetX > limitX) {
        offsetX = limitX;
        offsetY += step;
      }
    } else if (offsetX == limitX) {
      offsetY += step;
      if (offsetY > limitY) {
        offsetY = limitY;
        offsetX -= step;
      }
    } else if (offsetY == limitY) {
      offsetX -= step;
      if (offsetX < -range) {
        offsetX = -range;
        offsetY -= step;
      }
    } else if (offsetX == -range) {
      offsetY -= step;
      if (offsetY < -range) {
        // Clamping back to -range while offsetX is already -range sends the next call to the
        // top-edge branch, closing the loop.
        offsetY = -range;
      }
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
  public void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted) {
    this.pressed = selected;
    this.selected = pressed;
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
    // The sweep is centered at the shader origin, so rotating about (0, 0) spins the colors in
    // place before the translate moves the center into key coordinates.
    matrix.setRotate(rotation, 0, 0);
    matrix.postTranslate(offsetX - key.getX(), offsetY - key.getY());
    if (shader != null) shader.setLocalMatrix(matrix);
    if (plainMode) {
      keyPaint.setColor(Color.WHITE);
      keyPaint.setShader(null);
    } else {
      keyPaint.setShader(shader);
    }
    canvas.drawText(label, start, end, x, y, keyPaint);
    keyPaint.setShader(null);
  }

  @Override
  public void drawIcon(Drawable drawable, Canvas canvas, int kbX, int kbY, int kbWidth, int kbHeight) {
    if (bitmapCache == null) bitmapCache = new SparseArray<>();

    int key = cacheKey(drawable, kbX, kbY, kbWidth, kbHeight);
    Bitmap bitmap = (Bitmap) bitmapCache.get(key);

    if (BitmapValidity.isBitmapInvalid(bitmap)) {
      // The icon bitmap is shrunk by the inset on each side so it fits inside the key background.
      bitmap = BitmapUtils.drawableToBitmap(drawable,
          kbWidth - (int) (insetX * 2),
          kbHeight - (int) (insetY * 2),
          Bitmap.Config.ARGB_8888);
      if (BitmapValidity.isBitmapInvalid(bitmap)) {
        return;
      }
      bitmapCache.put(key, bitmap);
    }

    Paint paint = obtainPaint();
    matrix.setRotate(rotation, 0, 0);
    matrix.postTranslate(offsetX - kbX, offsetY - kbY);
    if (shader != null) shader.setLocalMatrix(matrix);

    canvas.translate(insetX, insetY);
    // The offscreen layer confines the SRC_IN tint to the opaque pixels of the icon bitmap drawn
    // into it.
    int saved = canvas.saveLayer(0, 0, kbWidth, kbHeight, null);
    canvas.drawBitmap(bitmap, 0, 0, null);
    paint.setShader(shader);
    paint.setXfermode(xfermode);
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    paint.setXfermode(null);
    canvas.restoreToCount(saved);
    // Undoes the inset translate so later drawing on the canvas is not shifted.
    canvas.translate(-insetX, -insetY);
  }

  @Override
  public boolean isRunning() {
    return animator.isActive();
  }

  @Override
  public void setSize(int w, int h) {
    if (width != w || height != h) {
      width = w;
      height = h;
      limitX = width + range;
      limitY = height + range;
      // A size change restarts the center at the top-left corner, so it never sits on an edge of
      // the old size's path.
      offsetX = -range;
      offsetY = -range;
      // Null positions space the colors evenly around the circle, and a single color is doubled
      // because SweepGradient needs at least two.
      shader = new SweepGradient(0, 0,
          colors.length == 1 ? new int[] {colors[0], colors[0]} : colors, null);
    }
  }

  @Override
  public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas,
      int kx, int ky, int kw, int kh) {
    // Plain mode draws the drawable untouched at the key position, skipping a BitmapDrawable whose
    // bitmap fails the validity check.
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
      // Bitmaps made from a BitmapDrawable are not cached and are rendered again on each call.
      if (!(drawable instanceof BitmapDrawable)) bitmapCache.put(hash, bitmap);
    }

    Paint paint = obtainPaint();
    // Uses the same rotate-then-translate order as the label and icon paths, so keys, labels and
    // icons line up in one gradient.
    matrix.setRotate(rotation, 0, 0);
    matrix.postTranslate(offsetX - kbKey.getX(), offsetY - kbKey.getY());
    if (shader != null) shader.setLocalMatrix(matrix);

    canvas.translate(kx, ky);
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
    // The paint is created once; the shader is set on each call so it follows any shader rebuilt
    // by setSize.
    if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(shader);
    return paint;
  }

  @Override
  public void reset() {
    matrix.reset();
    rotation = 0f;
    offsetX = -range;
    offsetY = -range;
    // Restores the initial step along with the zero angle and top-left corner, so a restart begins
    // exactly like a fresh effect.
    step = baseStep;
    animator.reset();
    if (bitmapCache != null) {
      // Recycled bitmaps are skipped because the pool cannot reuse them; the cache is then cleared
      // and set to null so drawing creates a new one.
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

/*
 * Recolours key backgrounds and icons with a flat colour through SRC_IN compositing, with no
 * animation. The constructor picks the icon colour: white for any non-zero ledColor and a fixed
 * parsed colour for 0, while key backgrounds are filled white in both cases. drawKey and drawIcon
 * rasterise each drawable into a SparseArray cache keyed through LedEffectUtil, fill it in an
 * offscreen layer, and draw the result at the key position, with icons offset by the insets. draw,
 * setState, setKey and drawLabel change nothing, the state queries return constants, and isRunning
 * is always false. reset hands cached bitmaps to Glide's BitmapPool.
 */
package qualabex;

import android.content.res.Resources;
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
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.Intrinsics;
import app.led.LedEffect;
import app.led.LedEffectUtil;
import app.core.BitmapUtils;
import app.core.BitmapValidity;

public final class TintEffect implements LedEffect {


    /**
     * Icon fill colour, chosen once in the constructor; drawKey replaces it with white.
     */
    private final int tintColor;
    private final PorterDuffXfermode xfermode;
    private final boolean useDarkTint;
    private Paint paint;
    private SparseArray bitmapCache;
    /**
     * Full key-background inset dimensions in pixels, stored as floats.
     */
    private final float insetX;
    private final float insetY;
    private int width;
    private int height;
    private float centerX;
    private float centerY;

    public TintEffect(int ledColor) {
        Resources resources = AppContext.getInstance().getContext().getResources();
        this.insetX = resources.getDimensionPixelSize(R.dimen.key_background_horizontal_inset);
        this.insetY = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.key_background_vertical_inset);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        boolean z = ledColor == 0;
        this.useDarkTint = z;

        // ledColor 0 selects the parsed colour; any other value selects white.
        this.tintColor = !z ? Color.WHITE : Color.parseColor("#80333333");
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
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
        if (invalid) {
            // Rasterise the icon inside the insets: keyWidth 100 with insetX 6 gives a bitmap 88
            // px wide.
            float f = this.insetX;
            float two = 2;
            int width = keyWidth - (int) (f * two);
            int height = keyHeight - (int) (this.insetY * two);

            originalBitmap = BitmapUtils.drawableToBitmap(icon, width, height, Bitmap.Config.ARGB_8888);
            // If rasterising fails, the icon is skipped for this frame without caching, so the
            // next call tries again.
            if (BitmapValidity.isBitmapInvalid(originalBitmap)) return;

            // Icons are always cached, whatever their drawable type.
            sparseArray.put(stateHash, originalBitmap);
        }

        Paint paint = this.obtainPaint();
        // Offsetting by the insets before saving the layer places the smaller bitmap inside the
        // key's padding.
        canvas.translate(this.insetX, this.insetY);
        int layer = canvas.saveLayer(0, 0, keyWidth, keyHeight, null);

        canvas.drawBitmap(originalBitmap, 0, 0, null);
        // SRC_IN keeps the icon's alpha and replaces its colour with tintColor: an opaque pixel
        // becomes tintColor, and a transparent one stays clear.
        paint.setXfermode(this.xfermode);
        canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        canvas.translate(-this.insetX, -this.insetY);
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void setSize(int width, int height) {
        // Records the size and centre, returning early when the size is unchanged.
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        this.centerX = width / 2f;
        this.centerY = height / 2f;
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
        SparseArray sparseArray2 = bitmapCache;
        if (sparseArray2 == null) {
            sparseArray2 = new SparseArray();
        }
        bitmapCache = sparseArray2;

        int cacheKey = keyBitmapKey(kbKey, drawable, keyWidth, keyHeight);

        Bitmap originalBitmap = (Bitmap) sparseArray2.get(cacheKey);

        boolean invalid = BitmapValidity.isBitmapInvalid(originalBitmap);
        if (invalid) {

            originalBitmap = BitmapUtils.drawableToBitmap(drawable, keyWidth, keyHeight, Bitmap.Config.ARGB_8888);

            if (BitmapValidity.isBitmapInvalid(originalBitmap)) return;

            // BitmapDrawables are rasterised on every call and never cached.
            boolean mayHaveEffects = !(drawable instanceof BitmapDrawable);
            if (mayHaveEffects) {
                sparseArray2.put(cacheKey, originalBitmap);
            }
        }

        Paint paint = this.obtainPaint();
        canvas.translate(keyX, keyY);


        // The layer is sized to the bitmap, which here is the full key size.
        int layer = canvas.saveLayer(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), null);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        // White replaces the tint colour here, so key backgrounds come out white whatever ledColor
        // was.
        paint.setColor(Color.WHITE);
        paint.setXfermode(this.xfermode);
        canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
        paint.setXfermode(null);

        // Compositing the layer and undoing the translation return the canvas to the state the
        // caller gave it.
        canvas.restoreToCount(layer);
        canvas.translate(-keyX, -keyY);
    }

    @Override
    public boolean isLocked() {
        return false;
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
        // An existing paint is recoloured to tintColor on each call, undoing the white set in
        // drawKey; otherwise a new anti-aliased paint in tintColor is built.
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColor(this.tintColor);
        }

        Paint overlayPaint = this.paint;
        Paint localPaint = overlayPaint;
        if (overlayPaint == null) {
            localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            localPaint.setColor(this.tintColor);
        }
        return localPaint;
    }

    @Override
    public void reset() {
        // The bitmap cache is the only state to release: unrecycled bitmaps go to Glide's pool and
        // the cache is dropped, so the next draw rasterises again.
        SparseArray items = bitmapCache;
        if (items != null) {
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

/*
 * Draws a Drawable as an alpha mask that erases the destination pixels under it, using the
 * PorterDuff DST_OUT mode. Each rendered mask is cached as an ALPHA_8 bitmap, keyed by the
 * drawable, its state and its size. The Paint and Xfermode are created lazily and reused across
 * calls. The four mask flags are stored through setters and read through package-level getters.
 */
package app.effect2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.core.BitmapUtils;

public class MaskDrawer {

    /**
     * The cache maps int keys from computeCacheKey to bitmaps. Entries are added and never evicted
     * in this class, so they live as long as the drawer.
     */
    private SparseArray bitmapCache;

    private Paint paint;
    private Xfermode maskXfermode = null;

    private boolean invertMask = false;
    private boolean cropMask = false;
    private boolean softEdge = false;
    private boolean fillMask = false;

    /**
     * The key folds the drawable's hash, each state value, then the width and height, multiplying
     * by 31 at each step; int overflow wraps around. For example, hash 1, an empty state and a 10
     * by 20 size give 32, then 1002, then 31082.
     */
    private int computeCacheKey(Drawable drawable, int width, int height) {
        int key = 31 + drawable.hashCode();
        int[] state = drawable.getState();
        int len = state.length;

        for (int i = 0; i < len; ++i) {
            int stateValue = state[i];
            key = 31 * key + stateValue;
        }

        key = 31 * key + width;
        key = 31 * key + height;
        return key;
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    Xfermode getXfermode() {
        if (maskXfermode == null) {
            // DST_OUT keeps the destination only where the mask is transparent, so opaque parts of
            // the mask cut holes in what is already drawn.
            maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        }
        return maskXfermode;
    }

    boolean isInvertMask() {
        return invertMask;
    }

    boolean isSoftEdge() {
        return softEdge;
    }

    boolean isFillMask() {
        return fillMask;
    }

    boolean isCropMask() {
        return cropMask;
    }

    /**
     * The right and bottom arguments are used as the bitmap width and height after translating to
     * left and top, not as absolute edges. The canvas translation is undone at the end.
     */
    void drawMaskedDrawable(Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        canvas.translate(left, top);
        Paint paint = getPaint();
        paint.setXfermode(getXfermode());
        if (bitmapCache == null) {
            bitmapCache = new SparseArray();
        }

        int key = computeCacheKey(drawable, right, bottom);
        Bitmap bitmap = (Bitmap) bitmapCache.get(key);
        if (bitmap == null) {
            // When conversion returns null, nothing is cached or drawn, so the conversion is tried
            // again on the next call.
            bitmap = BitmapUtils.drawableToBitmap(drawable, right, bottom, Bitmap.Config.ALPHA_8);
            if (bitmap != null) {
                this.bitmapCache.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        // Clearing the Xfermode stops the shared Paint from getInstance() carrying DST_OUT into
        // other drawing.
        paint.setXfermode(null);
        canvas.translate(-left, -top);
    }

    public void setInvertMask(boolean b) {
        invertMask = b;
    }

    public void setSoftEdge(boolean b) {
        softEdge = b;
    }

    public void setFillMask(boolean filleMask) {
        fillMask = filleMask;
    }

    public void setCropMask(boolean cropMask){
         this.cropMask = cropMask;
    }



}

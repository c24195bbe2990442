/*
 * Provides the common Glide Transformation steps for bitmap effects. It validates the requested
 * size, replaces Target.SIZE_ORIGINAL with the source's own size, hands the source, the bitmap
 * pool and the application context to the subclass's blur, and wraps the result for Glide.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BaseBitmapTransformation implements Transformation {
    protected abstract Bitmap blur(Context context, BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight);

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // Valid sizes are positive values or Target.SIZE_ORIGINAL, so a width of 0 or -5 throws
        // here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = (Bitmap) resource.get();
        // Integer.MIN_VALUE is Target.SIZE_ORIGINAL; for an 800x600 source, a SIZE_ORIGINAL width
        // becomes 800.
        if (outWidth == Integer.MIN_VALUE) {
            outWidth = bitmap.getWidth();
        }
        int targetWidth = outWidth;
        if (outHeight == Integer.MIN_VALUE) {
            outHeight = bitmap.getHeight();
        }
        Bitmap blur = blur(context.getApplicationContext(), pool, bitmap, targetWidth, outHeight);
        // If blur hands back the input bitmap, the original resource is returned; otherwise the
        // new bitmap is wrapped in a pool-backed BitmapResource.
        return bitmap.equals(blur) ? resource : BitmapResource.obtain(blur, pool);
    }

    /**
     * Keeps the source density on the new bitmap so both are scaled the same when drawn.
     */
    void copyDensity(Bitmap source, Bitmap target) {
        target.setDensity(source.getDensity());
    }
}

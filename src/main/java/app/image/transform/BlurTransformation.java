/*
 * Blurs an image by first drawing it shrunk by the sampling factor into a pooled ARGB_8888 bitmap,
 * then blurring that copy with RenderScript. If RenderScript throws RSRuntimeException, FastBlur
 * is used instead. The result is smaller than the source whenever sampling is above 1. equals,
 * hashCode and updateDiskCacheKey all derive from radius and sampling, so Glide treats instances
 * with equal values as the same transformation in its caches.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BaseBitmapTransformation {
    /**
     * Forms the fixed prefix of the disk cache key.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation.1";
    private final int radius;
    private final int sampling;

    /**
     * Radius 25 with sampling 1, so the copy is the same size as the source.
     */
    public BlurTransformation() {
        this(25, 1);
    }

    @Override
    protected Bitmap blur(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int step = this.sampling;
        // Integer division, so sampling must not be zero; a 1080x1920 source with sampling 4 gets
        // a 270x480 bitmap.
        Bitmap scaled = pool.get(width / step, height / step, Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, scaled);
        Canvas canvas = new Canvas(scaled);
        float factor = this.sampling;
        // Scaling by 1/sampling makes the whole source, drawn at 0,0, fit exactly into the smaller
        // bitmap.
        canvas.scale(1.0f / factor, 1.0f / factor);
        Paint paint = new Paint();
        // FILTER_BITMAP_FLAG smooths the downscaled drawing.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint);
        try {
            return RSBlur.blur(context, scaled, this.radius);
        } catch (RSRuntimeException e) {
            // Blurs the same downscaled copy with the same radius when RenderScript fails.
            return FastBlur.blur(scaled, this.radius, true);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof BlurTransformation) {
            BlurTransformation blurTransformation = (BlurTransformation) other;
            if (blurTransformation.radius == this.radius && blurTransformation.sampling == this.sampling) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For the default radius 25 and sampling 1 this gives 737513610 + 25000 + 10 = 737538620.
        return 737513610 + (this.radius * 1000) + (this.sampling * 10);
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // With the defaults, the digest receives the bytes of ID followed by "25-1", encoded with
        // Key.CHARSET.
        messageDigest.update((ID + this.radius + "-" + this.sampling).getBytes(Key.CHARSET));
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }
}

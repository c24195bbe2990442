/*
 * Static helpers for decoding, creating, transforming and saving Android bitmaps and drawables.
 * The decoders read files or resources and return null rather than throw, and they call
 * MailHelper.runGcInBackground whenever they catch an OutOfMemoryError; decodeFile first checks
 * the header through isImageFile. Several helpers draw into canvases backed by bitmaps from
 * Glide's BitmapPool or by new bitmaps. The writers call FileUtils.prepareFile on the target file
 * before compressing into it. getSharedPaint holds one Paint for all callers, and getTintedBitmap
 * reconfigures it.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bralerix.application.AppContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.util2.MailHelper;
import codec.HexUtils;

public class BitmapUtils {
    private static final String TAG = Logger.makeTag("BitmapUtils");
    /**
     * Created lazily by getSharedPaint and then shared by every caller of it.
     */
    private static Paint sharedPaint = null;

    /**
     * Bounds are set to the bitmap size, so a 64x32 bitmap draws at (0,0,64,32) without the caller
     * setting bounds; null input gives null.
     */
    public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // Return the drawable using bitmap.
        Drawable ret = new BitmapDrawable(resources, bitmap);
        ret.setBounds(0, 0, bitmapWidth, bitmapHeight);
        return ret;
    }

    /**
     * Swallows every Throwable from close, Errors included; null is a no-op.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Replaces only the alpha channel, e.g. withAlpha(0x80, 0xFF336699) returns 0x80336699; alpha
     * is expected in 0 to 255.
     */
    public static int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns an ARGB_8888 bitmap the size of fgBitmap, with bgDrawable stretched to fill it and
     * fgBitmap drawn on top at the origin; fgBitmap must be non-null, and bgDrawable keeps the new
     * bounds.
     */
    public static Bitmap maskBitmap(Drawable bgDrawable, Bitmap fgBitmap) {
        // 1. Create a bitmap to mask.
        BitmapPool pool = Glide.get(AppContext.getInstance().getContext()).getBitmapPool();
        int width = fgBitmap.getWidth();
        int height = fgBitmap.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);

        // 2. Draw the background drawable over the whole bitmap.
        bgDrawable.setBounds(0, 0, width, height);
        bgDrawable.draw(mCanvas);

        // 3. Create a Paint object with the SRC_IN transfer mode.
        Paint mPaint = new Paint();
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(fgBitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * Returns null unless isImageFile finds positive dimensions, then decodes with RGB_565, which
     * uses two bytes per pixel instead of the four of ARGB_8888 and drops alpha.
     */
    public static Bitmap decodeFile(String wallpaperImagePath) {
        if (!isImageFile(wallpaperImagePath)) {
            return null;
        }

        // Decode with low-memory options
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return decodeFileSafely(wallpaperImagePath, options);
    }

    /**
     * Synchronized so that concurrent first calls create only one Paint; anti-aliasing, filtering
     * and dithering are set only at creation.
     */
    public synchronized static Paint getSharedPaint() {
        if (sharedPaint == null) {
            sharedPaint = new Paint();
            sharedPaint.setAntiAlias(true);
            sharedPaint.setFilterBitmap(true);
            sharedPaint.setDither(true);
        }

        return sharedPaint;
    }

    /**
     * Decodes through the descriptor of an opened stream; any failure, such as a missing file or
     * OutOfMemoryError, yields null, and the stream is closed in every case.
     */
    private static Bitmap decodeFileSafely(String path, BitmapFactory.Options options) {
        Bitmap ret = null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(path);
            ret = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        } finally {
            FileUtils.closeQuietly(fs);
        }

        return ret;
    }

    /**
     * A null or empty path, an undecodable file or any Throwable yields null.
     */
    public static Bitmap decodeFileSimple(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeFile(path);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        }

        return ret;
    }

    public static Bitmap decodeResource(Resources resource, int res) {
        if (resource == null || res == 0) {
            return null;
        }

        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeResource(resource, res);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        }
        return ret;
    }

    /**
     * If input drawable is instanceof BitmapDrawable or created successfully, returns a bitmap of exactly targetWidth in
     * width and maxHeight in height. Bitmaps drawn from other drawables are taken from the bitmap pool.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int targetWidth, int maxHeight, Bitmap.Config config) {
        if (drawable == null || targetWidth <= 0 || maxHeight <= 0) {
            return null;
        }

        Bitmap src = null;
        // Only a BitmapDrawable holding a bitmap takes the scaling path; if that bitmap is
        // recycled the result is null rather than a drawn copy.
        if (drawable instanceof BitmapDrawable) {
            src = ((BitmapDrawable)drawable).getBitmap();
        }
        if (src != null) {
            if (src.isRecycled()) {
                return null;
            }
            
            // Nearest-neighbour scaling to the exact size, ignoring aspect ratio, e.g. 200x100 to
            // 50x50; the config argument applies only to the drawing path below.
            return Bitmap.createScaledBitmap(src, targetWidth, maxHeight, false);
        } else {
            // Other drawables are stretched over a bitmap of the requested config taken from
            // Glide's pool, and they keep these bounds afterwards.
            Bitmap ret = Glide.get(AppContext.getInstance().getContext()).getBitmapPool().get(targetWidth, maxHeight, config);
            Canvas canvas = new Canvas(ret);
            drawable.setBounds(0, 0, targetWidth, maxHeight);
            drawable.draw(canvas);
            return ret;
        }
    }

    /**
     * Returns null for a null view, a missing cache, a zero-sized cache or a recycled cache;
     * otherwise returns a copy that outlives the cache.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // Open drawing cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        // Get the drawing cache.
        Bitmap source = view.getDrawingCache(false);
        if (source == null) {
            return null;
        }
        Bitmap bmp = null;
        if (source.getWidth() != 0 && source.getHeight() != 0) {
            if (!source.isRecycled()) {
                // Copy the view drawing cache.
                bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight());
            }
            // Destroy the drawing cache.
            view.destroyDrawingCache();
        }

        return bmp;
    }

    /**
     * Blurs a copy with RenderScript; if that fails it returns a downscaled copy, and if that also
     * fails it returns srcBitmap itself, so the result can be the input object. srcBitmap must be
     * non-null.
     */
    public static Bitmap blur(Context context, Bitmap srcBitmap, float radius) {
        // Method failed if the bitmap is recycled.
        if (srcBitmap.isRecycled()) {
            return null;
        }

        // Limit the radius to 25.
        if (radius > 25) {
            radius = 25;
        }

        // Try to using renderscript solve blur background.
        try {
            // A mutable copy in the same config, so srcBitmap stays untouched and copyTo can write
            // the blurred pixels into it.
            Bitmap inputBitmap = srcBitmap.copy(srcBitmap.getConfig(), true);
            // Init renderscript.
            RenderScript rs = RenderScript.create(context);
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.RGBA_8888(rs));
            theIntrinsic.setRadius(radius);
            // Blur from tmpIn into tmpOut.
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Copy tmpOut's content to inputBitmap, so just return inputBitmap.
            tmpOut.copyTo(inputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();

            return inputBitmap;
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                // GC.
                MailHelper.runGcInBackground();
            }

            if (Logger.isLoggable(TAG)) {
                Log.v(TAG, "getBlurBmp failed in renderscript");
            }
            Logger.logThrowable(t);
        }

        // Using alternative method when failed blur background by renderscript.
        float scale = 2.0f / radius;
        try {
            return scaleBitmap(srcBitmap, scale, scale);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                // GC.
                MailHelper.runGcInBackground();
            }
            Logger.logThrowable(t);
        }

        return srcBitmap;
    }

    /**
     * A null context or a failed load gives null, because applyColorFilter passes null through.
     */
    public static Drawable getTintedDrawable(Context context, int resourceId, int color) {
        if (context == null) {
            return null;
        }

        Drawable ret = null;
        try {
            ret = context.getResources().getDrawable(resourceId);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        }

        return applyColorFilter(ret, color);
    }

    public static Drawable applyColorFilter(Drawable target, int color) {
        if (target == null) {
            return null;
        }

        // mutate gives this drawable its own state, so the filter does not reach other drawables
        // loaded from the same resource.
        target.mutate();
        // SRC_ATOP paints the color only where the drawable has content and keeps its alpha, so a
        // shape is filled with solid color.
        target.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return target;
    }

    /**
     * Detects the image type from the file's header bytes.
     */
    public static int getImageType(File file) {
        // Returns -1 for a null or missing file, for no match and on IOException; otherwise it
        // returns the code of the first check below that matches.
        if (file == null || !file.exists()) {
            return -1;
        }
        FileInputStream is = null;
        byte[] b = new byte[4];
        try {
            is = new FileInputStream(file);
            is.read(b, 0, b.length);
            String type = HexUtils.toHex(b).toUpperCase();
            if (type.contains("FFD8FF")) {
                return 1;
            } else if (type.contains("89504E47")) {
                return 3;
            } else if (type.contains("47494638")) {
                return 2;
            } else if (type.contains("424D")) {
                return 4;
            } else if (type.contains("00000020")) {
                return 5;
            } else {
                // Fall back to BitmapFactory to read the MIME type.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                String mimetype = opts.outMimeType;
                opts.inJustDecodeBounds = false;
                if (TextUtils.isEmpty(mimetype)) {
                    return -1;
                }
                try {
                    // Drops the first six characters, e.g. image/webp becomes webp; a shorter
                    // string throws and gives -1.
                    mimetype = mimetype.substring(6, mimetype.length());
                } catch (Exception e) {
                    return -1;
                }
                if (TextUtils.isEmpty(mimetype) || !mimetype.contains("webp")) {
                    return -1;
                }
                return 6;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(is);
        }
        return -1;
    }

    /**
     * Any Throwable while decoding bounds, OutOfMemoryError included, counts as not an image.
     */
    public static boolean isImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // 判断数据是否为图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both outWidth and outHeight start at 0, so a header the decoder cannot read fails the
        // check below.
        options.outHeight = 0;
        options.inSampleSize = 1;

        // 获取数据原本的宽和高信息
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(filePath, options);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
            return false;
        }

        if (options.outWidth <= 0 || options.outHeight <= 0) {
            // 原本图片数据无宽和高信息
            return false;
        }

        return true;
    }

    /**
     * Saves a PNG of the source drawn over a solid color with a 32-pixel margin on each side, e.g.
     * a 100x50 source gives 164x114. It does nothing if a path is empty, the source is missing or
     * the target exists. An Exception is rethrown as a generic Exception, and an OutOfMemoryError
     * is swallowed.
     */
    public static void replaceTransparent(String filePath, String newFilePath, int color)
            throws Exception {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(newFilePath)) {
            return;
        }
        File file = new File(filePath);
        File newFile = new File(newFilePath);
        if (!file.exists() || newFile.exists()) {
            return;
        }
        Bitmap oldBitmap = null;
        Bitmap newBitmap = null;
        try {
            oldBitmap = BitmapFactory.decodeFile(filePath);
            newBitmap = Bitmap.createBitmap(oldBitmap.getWidth() + 64,
                    oldBitmap.getHeight() + 64, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawColor(color);
            canvas.drawBitmap(oldBitmap, 32, 32, new Paint());
            saveAsPng(newBitmap, newFilePath);
            // Both bitmaps are recycled only after saveAsPng has written the file.
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
        } catch (Exception e) {
            throw new Exception("replaceTransparent error");
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        }
    }

    /**
     * Returns file on success and null after any Throwable; the stream is closed either way.
     */
    public static File saveBitmap(Bitmap bitmap, File file,
                                  Bitmap.CompressFormat format, int quality) {
        OutputStream outputstream = null;
        try {
            FileUtils.prepareFile(file);
            outputstream = new FileOutputStream(file);
            bitmap.compress(format, quality, outputstream);
            outputstream.flush();
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
            file = null;
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Returns true unless an argument is missing or creating or writing the file throws;
     * closeQuietly closes the stream in every case.
     */
    public static boolean saveAsPng(Bitmap bitmap, String file) {
        if(bitmap == null || TextUtils.isEmpty(file)) {
            return false;
        }

        FileOutputStream os = null;
        try {
            File pngImage = new File(file);
            FileUtils.prepareFile(pngImage);
            os = new FileOutputStream(pngImage);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
            return false;
        } finally {
            closeQuietly(os);
        }

        return true;
    }

    /**
     * Returns null when the resource cannot be decoded, has no size, or drawing throws.
     */
    public static final Bitmap getTintedBitmap(Resources resources, int iconId, int color) {
        Bitmap rawBitmap = decodeResource(resources, iconId);
        if (rawBitmap == null || rawBitmap.getWidth() <= 0 || rawBitmap.getHeight() <= 0) {
            return null;
        }

        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);
            Paint paint = getSharedPaint();
            // Each RGB channel is multiplied by color's channel over 255 and blue gets 1 added, so
            // white pixels take color's RGB; this filter and the alpha below stay on the shared
            // Paint for later callers.
            paint.setColorFilter(new LightingColorFilter(color, 1));
            paint.setAlpha(Color.alpha(color));
            canvas.drawBitmap(rawBitmap, 0, 0, paint);
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                MailHelper.runGcInBackground();
            }
        }

        return ret;
    }

    /**
     * Scales from the origin with bilinear filtering, e.g. 300x200 with factors 0.5 and 0.25 gives
     * 150x50.
     */
    public static Bitmap scaleBitmap(Bitmap src, float xScaleSize, float yScaleSize) {
        int sw = src.getWidth();
        int sh = src.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(xScaleSize, yScaleSize);
        return Bitmap.createBitmap(src, 0, 0, sw, sh, matrix, true);
    }
}

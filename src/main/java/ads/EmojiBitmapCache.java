/*
 * Process-wide in-memory cache of bitmaps keyed by a package-name string, plus a helper that
 * renders a drawable into a square bitmap 48 dp on each side. The single instance is created
 * lazily under synchronization on first access through Companion.getInstance or the exposed Lazy.
 * Callers render with drawableToBitmap and store the result with putBitmap, and getBitmap returns
 * it until the LruCache evicts it.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.DensityUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiBitmapCache {
    public static final Companion Companion = new Companion(null);
    private static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new EmojiBitmapCache());
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<>(5242880);

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Returns null for a null drawable or when rendering throws. setBounds alters the caller's
     * drawable, which stays sized to 48 dp afterwards.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable != null) {
            try {
                int width = (int) DensityUtils.dpToPx(48);
                int height = (int) DensityUtils.dpToPx(48);
                drawable.setBounds(0, 0, width, height);
                // Opaque drawables (getOpacity equal to PixelFormat.OPAQUE) get RGB_565 with no
                // alpha; all others get ARGB_8888.
                Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                drawable.draw(new Canvas(bitmap));
                return bitmap;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * A null or empty key returns null without touching the cache; a hit also marks the entry as
     * most recently used.
     */
    public final Bitmap getBitmap(String pkgName) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        LruCache<String, Bitmap> lruCache = this.bitmapCache;
        Bitmap cached = lruCache.get(pkgName);
        if (cached != null) {
            bitmap = cached;
        }
        return bitmap;
    }

    /**
     * Both arguments must be non-null or the Kotlin intrinsic check throws; reusing a key replaces
     * its bitmap.
     */
    public final void putBitmap(String pkgName, Bitmap icon) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.bitmapCache.put(pkgName, icon);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final EmojiBitmapCache getInstance() {
            return (EmojiBitmapCache) EmojiBitmapCache.instanceLazy.getValue();
        }
    }
}

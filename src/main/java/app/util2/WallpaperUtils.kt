package app.util2

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources

/** Screen facts the wallpaper pages size their requests and grids by, and the live wallpaper set. */
object WallpaperUtils {

    /** The screen's width in pixels. */
    val width: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    fun screenWidth(): Int = width

    fun getScreenWidth(): Int = width

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun height(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun screenHeight(context: Context): Int = height(context)

    fun getScreenHeight(context: Context): Int = height(context)

    /** Width over height, as WallpaperImageUtils.resizeToScreen compares it with an image's. */
    fun getScreenRatio(context: Context): Float {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels.toFloat() / metrics.heightPixels.coerceAtLeast(1)
    }

    /** Two columns of wallpapers on a phone, three on a tablet (600 dp or wider). */
    fun getColumnCount(context: Context): Int =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) 3 else 2

    /** The live wallpaper now set, or null for a still one. */
    fun getWallpaperInfo(context: Context): WallpaperInfo? =
        WallpaperManager.getInstance(context).wallpaperInfo
}

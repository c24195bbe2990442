/*
 * Gets a wallpaper image from a URL or local path, fits it to the screen's aspect ratio, saves the
 * result into the app's files directory and sets it as the wallpaper. Downloads go through Glide's
 * disk cache on the IO dispatcher. The result is then fitted in one of two ways: cropToScreen lets
 * Glide scale and crop to the exact screen pixel size, while resizeToScreen cuts a centred crop at
 * the original resolution. Both write through saveBitmap. Failures are swallowed everywhere: fetch
 * methods return null, crop and resize methods return their input file, and setWallpaper returns
 * false.
 */
package app.base

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import app.adconfig.HashUtilsKt.md5
import app.util2.WallpaperUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileTypeDetector
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * 壁纸图片下载、裁剪、保存和设置工具类
 */
object WallpaperImageUtils {

    /**
     * 获取图片尺寸
     */
    fun getImageSize(imagePath: String): Size {
        // The size returned is the displayed size: width and height are swapped when EXIF
        // orientation turns the image by 90 or 270 degrees.
        return decodeImageSize(imagePath)
    }

    /**
     * 保存位图到目标文件，并应用原图压缩格式
     */
    fun saveBitmap(context: Context, originalFile: File, resultBitmap: Bitmap): File {
        // The target name depends only on the source file's name, so saving twice from the same
        // source overwrites the earlier result.
        return compressBitmapToFile(context, originalFile, resultBitmap)
    }

    /**
     * 下载图片并按屏幕比例裁剪
     *
     * @param context 上下文
     * @param imagePath 图片URL
     * @return 处理后的图片文件，失败返回null
     */
    suspend fun fetchAndResizeImage(
        context: Context,
        imagePath: String
    ): File? {
        // A non-null result does not prove resizing happened, because resizeToScreen returns the
        // downloaded file unchanged on any failure.
        try {
            // 下载原图
            val originalFile = downloadImageFile(context, imagePath) ?: return null

            // 调整到屏幕尺寸
            val resizedFile = resizeToScreen(context, originalFile)

            return resizedFile
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 抓取壁纸并裁剪适配当前屏幕
     *
     * @param context 上下文
     * @param imagePath 图片URL
     * @return 裁剪后的图片文件，失败返回null
     */
    suspend fun fetchCropImage(
        context: Context,
        imagePath: String
    ): File? {
        // As with the resize path, a failed crop still yields the uncropped downloaded file, not
        // null.
        try {
            // 下载图片
            val originalFile = downloadImageFile(context, imagePath) ?: return null

            // 裁剪适配屏幕
            val croppedFile = cropToScreen(context, originalFile)

            return croppedFile
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 下载URL到应用缓存目录
     */
    suspend fun downloadUrlToCache(context: Context, url: String): File? {
        // Runs on the IO dispatcher because Glide's submit().get() blocks until the download
        // finishes.
        return withContext(Dispatchers.IO) {
            try {
                // Only the last segment of the URL path names the cache file, with the query
                // string dropped, so two URLs ending in the same segment share and overwrite one
                // file.
                val fileName = File(URL(url).path).name
                val cacheFile = File(context.cacheDir, fileName)

                FileOutputStream(cacheFile).use { output ->
                    val file = Glide.with(context).asFile().load(url).submit().get()
                    file.inputStream().use { input ->
                        input.copyTo(output)
                    }
                }
                cacheFile
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 下载图片到应用缓存目录
     */
    suspend fun downloadImageFile(context: Context, url: String): File? {
        return withContext(Dispatchers.IO) {
            // A local file, such as a saved DIY wallpaper, is used as it is: Glide's file-only load
            // fails for local files.
            File(url).takeIf { it.isFile }?.let { return@withContext it }
            try {
                // asFile makes Glide return the cached file rather than a decoded image, and get()
                // throws on a failed load, which becomes null below.
                val future = Glide.with(context)
                    .asFile()
                    .load(url)
                    .skipMemoryCache(true)
                    .submit()

                future.get() as? File
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 裁剪图片适配当前屏幕尺寸
     *
     * @param context 上下文
     * @param file 待裁剪的图片文件
     * @return 裁剪后的文件
     */
    suspend fun cropToScreen(context: Context, file: File): File {
        return withContext(Dispatchers.IO) {
            try {
                // centerCrop with override scales the image until it covers the screen size, then
                // cuts the middle, so the bitmap is exactly screen-sized. For example, a 2000x1000
                // image on a 1080x2400 screen is scaled by max(0.54, 2.4) = 2.4 to 4800x2400, and
                // the middle 1080 columns are kept.
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(file)
                    .centerCrop()
                    .override(WallpaperUtils.getScreenWidth(), WallpaperUtils.getScreenHeight(context))
                    .submit()
                    .get()

                saveBitmap(context, file, bitmap!!)
            } catch (e: Exception) {
                file
            }
        }
    }

    /**
     * 根据屏幕比例调整图片大小
     *
     * @param context 上下文
     * @param file 待调整的图片文件
     * @return 调整后的文件
     */
    suspend fun resizeToScreen(context: Context, file: File): File {
        return withContext(Dispatchers.IO) {
            try {
                val imagePath = file.absolutePath
                val imageSize = getImageSize(imagePath)
                // Converting to float avoids integer division, which would make every portrait
                // image's ratio 0.
                val imageRatio = imageSize.width / imageSize.height.toFloat()
                val screenRatio = WallpaperUtils.getScreenRatio(context)

                // This is a relative tolerance of 1%. For example, a screen ratio of 0.45 against
                // an image ratio of 0.452 gives 1 - 0.9956 ≈ 0.0044, so the file is kept as is.
                if (Math.abs(1 - screenRatio / imageRatio) < 0.01) {
                    // 比例基本一致，无需裁剪
                    return@withContext file
                }

                val cropWidth: Int
                val cropHeight: Int

                // The kept dimension is always the full one and the other is at most the image's,
                // so the crop fits inside the image. For example, 4000x3000 with a screen ratio of
                // 0.45 gives a 1350x3000 crop at x = 1325. A 1000x3000 image gives a 1000x2222
                // crop at y = 389.
                if (imageRatio > screenRatio) {
                    // 图片更宽，以高度为基准裁剪
                    cropHeight = imageSize.height
                    cropWidth = (cropHeight * screenRatio).toInt()
                } else {
                    // 图片更高，以宽度为基准裁剪
                    cropWidth = imageSize.width
                    cropHeight = (cropWidth / screenRatio).toInt()
                }

                // Integer division centres the crop, and any odd leftover pixel falls on the right
                // or bottom edge.
                val cropX = (imageSize.width - cropWidth) / 2
                val cropY = (imageSize.height - cropHeight) / 2

                val pool = Glide.get(context).bitmapPool
                // Turned by its EXIF orientation, so the bitmap has the displayed size the crop is measured on.
                val bitmap = TransformationUtils.rotateImageExif(pool, BitmapFactory.decodeFile(imagePath), readExifOrientation(imagePath))

                // The source and destination rectangles below have the same size, so drawing into
                // this pooled bitmap is a one-to-one copy of the crop area.
                var cropped = pool.get(cropWidth, cropHeight, bitmap.config)

                // If the pooled bitmap is unusable, createBitmap copies the same sub-area directly
                // from the source.
                if (cropped.isRecycled) {
                    cropped = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight)
                } else {
                    val canvas = Canvas(cropped)
                    canvas.drawBitmap(
                        bitmap,
                        Rect(cropX, cropY, cropX + cropWidth, cropY + cropHeight),
                        Rect(0, 0, cropped.width, cropped.height),
                        null
                    )
                }

                // The image is saved before the bitmaps go back to the pool, because the pool may
                // hand them out again and overwrite their pixels.
                val resultFile = saveBitmap(context, file, cropped)

                if (!bitmap.isRecycled) pool.put(bitmap)
                if (!cropped.isRecycled) pool.put(cropped)

                resultFile
            } catch (e: Exception) {
                file
            }
        }
    }

    /**
     * 读取图片EXIF方向
     */
    fun readExifOrientation(imgPath: String): Int {
        // Starts at 1, the normal orientation, so an unreadable file is treated as upright. Only
        // IOException is caught.
        var orientation = 1
        try {
            val exif = ExifInterface(imgPath)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return orientation
    }

    /**
     * 获取图片宽高（考虑EXIF旋转）
     */
    private fun decodeImageSize(imagePath: String): Size {
        // inJustDecodeBounds reads only the header into outWidth and outHeight, without allocating
        // pixel memory.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        val height = options.outHeight

        val orientation = readExifOrientation(imagePath)
        // Transpose and transverse also include a quarter turn, so they swap dimensions like the
        // 90 and 270 rotations.
        return if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
            orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
            orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
            orientation == ExifInterface.ORIENTATION_TRANSVERSE
        ) {
            Size(height, width)
        } else {
            Size(width, height)
        }
    }

    /**
     * 压缩位图到文件
     */
    private fun compressBitmapToFile(
        context: Context,
        originalFile: File,
        bitmap: Bitmap
    ): File {
        val baseName = md5(originalFile.name)
        val extension = FileTypeDetector.detectExtension(originalFile)
        // If the base name already ends with the detected extension, no second extension is added.
        val newFileName = if (baseName.endsWith(extension)) baseName else "$baseName.$extension"

        // Only PNG keeps its format. Every other extension is encoded as JPEG at quality 100, and
        // PNG ignores the quality value.
        val compressFormat = if ("png".equals(extension, ignoreCase = true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        val targetFile = File(context.filesDir, newFileName)
        if (targetFile.exists()) {
            targetFile.delete()
        }

        FileOutputStream(targetFile).use { outputStream ->
            bitmap.compress(compressFormat, 100, outputStream)
        }

        return targetFile
    }

    /**
     * 设置壁纸
     */
    @Suppress("DEPRECATION")
    fun setWallpaper(context: Context, file: File, type: Int?): Boolean {
        return try {
            val manager = WallpaperManager.getInstance(context.applicationContext)

            when {
                // From Android N, type 1 sets only the home screen and type 2 only the lock
                // screen. Any other number uses the single-argument setStream. The allowBackup
                // flag is true, and a null crop hint uses the whole image.
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && type != null -> {
                    when (type) {
                        1 -> file.inputStream().use { manager.setStream(it, null, true, WallpaperManager.FLAG_SYSTEM) }
                        2 -> file.inputStream().use { manager.setStream(it, null, true, WallpaperManager.FLAG_LOCK) }
                        else -> file.inputStream().use { manager.setStream(it) }
                    }
                }
                // A null type sets home and lock separately, opening the file twice because each
                // setStream call consumes its stream.
                type == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N -> {
                    manager.setStream(file.inputStream(), null, true, WallpaperManager.FLAG_SYSTEM)
                    manager.setStream(file.inputStream(), null, true, WallpaperManager.FLAG_LOCK)
                }
                else -> {
                    // Below Android N there are no home or lock flags, so the decoded bitmap is
                    // applied with setBitmap whatever the type.
                    FileInputStream(file.path).use { input ->
                        val bitmap = BitmapFactory.decodeStream(input)
                        manager.setBitmap(bitmap)
                    }
                }
            }

            // Any exception, such as a missing permission or an unreadable file, is reported as
            // false instead of being thrown.
            true
        } catch (e: Exception) {
            false
        }
    }
}
